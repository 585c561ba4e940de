/*
 * Document-type code strings; ID_CARD is the identity-card code "10".
 */
package com.pelratra.openbank.clt.constant;

public class DocumentType {
    /**
     * 身份证
     */
    public static final String ID_CARD = "10";
}
