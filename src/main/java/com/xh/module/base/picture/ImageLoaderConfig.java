package com.xh.module.base.picture;

/** How a picture grid loads its pictures: DEFAULT fits each picture into its cell. */
public enum ImageLoaderConfig {
    DEFAULT
}
