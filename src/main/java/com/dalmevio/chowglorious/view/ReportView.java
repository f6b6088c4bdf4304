/*
 * Builds the four LinearLayout blocks of a report table from one entity: corner titles, column
 * headers, row headers and data, each sized to line up with the others. Every cell comes from
 * cell() with a fixed height and a 1px gap to its right and below. Spans are summed so those gaps
 * match: column titles span their units, department cells span their users' lines, and data lines
 * follow the same row and unit order as the headers. The data block reads rows and columns from
 * the entity itself, while the other three use the lists passed to them.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.ReportDataColsEntity;
import com.dalmevio.chowglorious.entity.ReportDataEntity;
import com.dalmevio.chowglorious.entity.ReportDataTitleEntity;
import com.dalmevio.chowglorious.entity.ReportRowsEntity;
import com.dalmevio.chowglorious.entity.ReportRowsUserEntity;
import com.dalmevio.chowglorious.entity.ReportUnitsEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The four parts of a report table with frozen headers: the corner titles, the column headers
 * (each column's title over its units), the row headers (each department beside its users) and
 * the data, where a user's data is a JSON object read by each unit's id.
 */
public class ReportView {

    private final Activity activity;
    private final ReportDataEntity entity;
    /**
     * Pixel height of one cell (40dp); taller cells are multiples of it plus the 1px gaps between
     * lines.
     */
    private final int cellHeight;

    public ReportView(Activity activity, ReportDataEntity entity) {
        this.activity = activity;
        this.entity = entity;
        cellHeight = DisplayUtil.dip2px(activity, 40);
    }

    private TextView cell(String text, int widthDp, int height, String background, String fontColor) {
        TextView tv = new TextView(activity);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(13);
        if (color(background)) tv.setBackgroundColor(Color.parseColor(background));
        if (color(fontColor)) tv.setTextColor(Color.parseColor(fontColor));
        // Width is in dp, 80 when not positive; height is already in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(activity, widthDp > 0 ? widthDp : 80), height);
        // The 1px right and bottom gaps separate neighbouring cells; span sizes elsewhere add
        // these gaps back in.
        params.setMargins(0, 0, 1, 1);
        tv.setLayoutParams(params);
        return tv;
    }

    private LinearLayout layout(int orientation) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(orientation);
        return layout;
    }

    private int titleWidth(int index) {
        List<ReportDataTitleEntity> titles = entity.getTitle();
        if (titles == null || titles.isEmpty()) return 80;
        // An index past the end reuses the last title's width, so a single title sizes both the
        // department and the user column.
        return titles.get(Math.min(index, titles.size() - 1)).getWidth();
    }

    /** The corner: the titles side by side, as tall as the two header rows. */
    public View LeftTopView(List<ReportDataTitleEntity> titles) {
        LinearLayout layout = layout(LinearLayout.HORIZONTAL);
        if (titles != null) {
            for (ReportDataTitleEntity title : titles) {
                // Two rows tall plus the 1px gap between the column-title row and the unit row,
                // matching RightTopView's height.
                layout.addView(cell(title.getText(), title.getWidth(), cellHeight * 2 + 1, title.getBack_ground(), title.getFont_color()));
            }
        }
        return layout;
    }

    public View RightTopView(List<ReportDataColsEntity> cols) {
        LinearLayout layout = layout(LinearLayout.HORIZONTAL);
        if (cols == null) return layout;
        for (ReportDataColsEntity col : cols) {
            LinearLayout column = layout(LinearLayout.VERTICAL);
            LinearLayout units = layout(LinearLayout.HORIZONTAL);
            int width = 0;
            for (ReportUnitsEntity unit : units(col)) {
                units.addView(cell(unit.getText(), unit.getWidth(), cellHeight, unit.getBack_ground(), unit.getFont_color()));
                // Sums each unit's dp width with the same 80dp default that cell() applies.
                width += unit.getWidth() > 0 ? unit.getWidth() : 80;
            }
            TextView title = cell(col.getTitle(), width, cellHeight, col.getBack_ground(), col.getFont_color());
            // Replaces the width cell() set, so the title covers its units plus the n-1 gaps
            // between them: units of 80 and 60dp give dip2px(140) + 1 px.
            title.getLayoutParams().width = DisplayUtil.dip2px(activity, width) + units(col).size() - 1;
            column.addView(title);
            column.addView(units);
            layout.addView(column);
        }
        return layout;
    }

    public View LeftBottomView(List<ReportRowsEntity> rows) {
        LinearLayout layout = layout(LinearLayout.VERTICAL);
        if (rows == null) return layout;
        for (ReportRowsEntity row : rows) {
            List<ReportRowsUserEntity> users = users(row);
            LinearLayout line = layout(LinearLayout.HORIZONTAL);
            // Spans all user lines and the gaps between them: 3 users with 120px cells give 3 *
            // 121 - 1 = 362px; a row with no users is one line tall.
            line.addView(cell(row.getDepartment(), titleWidth(0), Math.max(1, users.size()) * (cellHeight + 1) - 1, row.getBack_ground(), row.getFont_color()));
            LinearLayout names = layout(LinearLayout.VERTICAL);
            for (ReportRowsUserEntity user : users) {
                names.addView(cell(user.getText(), titleWidth(1), cellHeight, user.getBack_ground(), user.getFont_color()));
            }
            line.addView(names);
            layout.addView(line);
        }
        return layout;
    }

    public View RightBottomView() throws JSONException {
        LinearLayout layout = layout(LinearLayout.VERTICAL);
        if (entity.getRows() == null || entity.getCols() == null) return layout;
        for (ReportRowsEntity row : entity.getRows()) {
            List<ReportRowsUserEntity> users = users(row);
            // The placeholder goes into the copy from users(), so a row without users still gets
            // one data line in the row's colours, matching its one-line department cell.
            if (users.isEmpty()) users.add(null);
            for (ReportRowsUserEntity user : users) {
                // A non-empty data string must parse as a JSON object, or a JSONException leaves
                // the method; empty data gives an empty object.
                JSONObject data = user == null || IsNullOrEmpty.isEmpty(user.getData()) ? new JSONObject() : new JSONObject(user.getData());
                LinearLayout line = layout(LinearLayout.HORIZONTAL);
                for (ReportDataColsEntity col : entity.getCols()) {
                    for (ReportUnitsEntity unit : units(col)) {
                        // optString gives an empty string for a unit id missing from the data,
                        // leaving that cell blank.
                        line.addView(cell(data.optString(unit.getId()), unit.getWidth(), cellHeight,
                                user == null ? row.getBack_ground() : user.getBack_ground(), user == null ? row.getFont_color() : user.getFont_color()));
                    }
                }
                layout.addView(line);
            }
        }
        return layout;
    }

    private static List<ReportUnitsEntity> units(ReportDataColsEntity col) {
        return col.getUnits() == null ? new ArrayList<>() : col.getUnits();
    }

    private static List<ReportRowsUserEntity> users(ReportRowsEntity row) {
        // Returns a copy, so the placeholder added in RightBottomView does not reach the entity.
        return row.getUsers() == null ? new ArrayList<>() : new ArrayList<>(row.getUsers());
    }

    private static boolean color(String c) {
        // Accepts strings of seven or more characters that start with #, such as #DE2921 or an
        // eight-digit form with alpha; short forms such as #FFF keep the default colour.
        return !IsNullOrEmpty.isEmpty(c) && c.startsWith("#") && c.length() > 6;
    }
}
