/*
 * Holds three public strings for an app's text, logo and package. The getters and setters read and
 * write those same fields, so direct field access and the accessors are interchangeable.
 */
package mahi.gallery.Model;

public class OurApp {

    public String app_text;
    public String app_logo;
    public String app_package;


    public String getapptext() {
        return app_text;
    }

    public void setapptext(String app_text) {
        this.app_text = app_text;
    }

    public String getapp_package() {
        return app_package;
    }


    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public void setapppackage(String app_package) {
        this.app_package = app_package;
    }


}
