package com.dalvevan.magiclean.cleaning;

import android.graphics.drawable.Drawable;

/**
 * One installed app row: package name in pk, label in Name, icon in Icon.
 */
public class ListModel {
    public String pk="";
    public String Name = "";
    public Drawable Icon;

}
