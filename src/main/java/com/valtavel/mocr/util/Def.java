package com.valtavel.mocr.util;

/**
 * Constants shared by the OCR utilities.
 */
public class Def {
    /**
     * Factor that MetricUtils.getOcrCardRect applies to the card's width-to-height ratio
     * (CARD_WH_SCALE) for the OCR rectangle; 1 keeps the card's own ratio.
     */
    public static final double OCR_SCALE = 1.0;
}
