package com.valtavel.mocr;

/**
 * Kind of document a capture view or mask reads. Capture views start at Unknow; IdCard2 is the
 * second-generation resident identity card.
 */
public enum FormType {
    Unknow,
    IdCard2
}
