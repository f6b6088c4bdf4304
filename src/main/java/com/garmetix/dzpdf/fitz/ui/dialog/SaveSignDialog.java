/*
 * Centred, full-width dialog that asks for a name under which to save a signature. Cancel simply
 * closes it. Confirm passes the trimmed text to the SaveOrNot callback given to the constructor
 * and then closes it.
 */
package com.garmetix.dzpdf.fitz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garmetix.dzpdf.R;

public class SaveSignDialog extends Dialog {
    private Context mContext;
    EditText etNameInput;
    Button btCancelChoice, btConfirmChoice;
    LinearLayout llAllView;
    private SaveOrNot saveOrNot;

    /**
     * 保存签名回调
     */
    public interface SaveOrNot{
        /**
         * Receives the trimmed input unchecked, so a blank entry arrives as an empty string.
         */
        void save(String name);
    }

    public SaveSignDialog(Context context,SaveOrNot saveOrNot) {
        // Uses the platform no-action-bar dialog theme rather than the R.style.dialog style used
        // by the other dialogs in this package.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.mContext=context;
        this.saveOrNot=saveOrNot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_sign);
        //去除边框
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        etNameInput = findViewById(R.id.etNameInput);
        btCancelChoice = findViewById(R.id.btCancelChoice);
        btConfirmChoice = findViewById(R.id.btConfirmChoice);
        llAllView = findViewById(R.id.llAllView);
        //取消
        btCancelChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way never calls the callback, so nothing is saved.
                dismiss();
            }
        });

        //确定
        btConfirmChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, an input of "  abc  " reaches save as "abc".
                String name=etNameInput.getText().toString().trim();
                saveOrNot.save(name);
                dismiss();
            }
        });
    }
}
