/*
 * Wraps a native PDF signature annotation: the object is built from a native pointer handed to
 * PDFAnnotation, the static initializer calls Context.init() once when the class first loads, and
 * most getters and setValue are native methods. During signing, createDigestCallBack passes the
 * digest request to the registered PDFValueSignatureCall and returns its SignDigestValue, also
 * copying the certificate serial number onto an attached SignTagView. setValue then stores the
 * certificate bytes and seal details, which the native getters read back.
 */
package com.garmetix.dzpdf.fitz;

import com.calvalix.pdfdesign.image.SignTagView;

public class PDFSignature extends PDFAnnotation{

    private PDFValueSignatureCall pdfValueSignatureCall;

    private SignTagView signTagView;

    static {
        Context.init();
    }

    private PDFSignature(long pointer){
        super(pointer);
    }

    /**
     * 添加签名结果回调事件
     */
    public void setPdfValueSignatureCall(PDFValueSignatureCall pdfValueSignatureCall){
        this.pdfValueSignatureCall = pdfValueSignatureCall;
    }

    /**
     * The serial number is copied onto the sign tag view only when one is set, and a null view is
     * skipped. setPdfValueSignatureCall must be called first, because the callback is dereferenced
     * without a null check and would throw NullPointerException.
     */
    public SignDigestValue createDigestCallBack(String certificateSerialNumber,int keyLength,int hashAlgorithm,String signDigetBase,String timestamp){
        if(signTagView != null) {
            signTagView.setCertificateSerialNumber(certificateSerialNumber);
        }
        return pdfValueSignatureCall.HasSignDigestValue(certificateSerialNumber,keyLength,hashAlgorithm,signDigetBase,timestamp);
    }

    public SignTagView getSignTagView() {
        return signTagView;
    }

    public void setSignTagView(SignTagView signTagView) {
        this.signTagView = signTagView;
    }

    /**
     * 根据计算Digest回调结果添加凭证信息的函数
     * @param certificatez 数字证书字节信息
     * @param signSealName 签章名称
     * @param signSealCode 印章编码
     * @param signSealUnitName 印章单位
     * @param signSealRecordName 印章记录名称
     * @param signSealRecordTime 印章记录时间
     * @param signTime 签章时间
     */
    public native int setValue(byte[] certificatez, String signSealName, String signSealCode, String signSealUnitName,
                        String signSealRecordName, String signSealRecordTime, String signTime);

    /**
     * 读取PDF签章的数字证书信息
     */
    public native String getSignCert();

    /**
     * 读取PDF签章的印章名称
     */
    public native String getSignSealName();

    /**
     * 读取PDF签章的印章编码
     */
    public native String getSignSealCode();

    /**
     * 读取PDF签章的印章单位名称
     */
    public native String getSignSealUnitName();

    /**
     * 读取PDF签章的印章记录名称
     */
    public native String getSignSealRecordName();

    /**
     * 读取PDF签章的印章记录时间
     */
    public native String getSignSealRecordTime();

    /**
     * 读取PDF签署的时间
     */
    public native String getSignTime();

}
