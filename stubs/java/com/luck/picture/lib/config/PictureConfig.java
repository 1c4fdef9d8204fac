// Stand-in for the PictureSelector library (not served here): the multiple-choice selection mode.
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int MULTIPLE = 2;
}
