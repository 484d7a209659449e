package com.evlevo.fsdialog.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Small replacement for the full-screen dialog library that this app's maker publishes (it is not
 * served here): the given layout, full screen, on the given background colour. The app turns the
 * library's title bar and confirm button off, so this replacement has neither, and their settings
 * change nothing; back closes the dialog.
 */
public class FSDialog extends Dialog {

    private final View contentView;

    private FSDialog(FsDialogBuilder builder) {
        super(builder.context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutResource, null);
        contentView.setBackgroundColor(ContextCompat.getColor(builder.context, builder.backgroundColorRes));
        setContentView(contentView);
    }

    /**
     * The view inflated from the builder's layout resource.
     */
    public View getContentView() {
        return contentView;
    }

    public static class FsDialogBuilder {
        private final Context context;
        private int backgroundColorRes = android.R.color.white;
        private int layoutResource;

        public FsDialogBuilder(Context context) {
            this.context = context;
        }

        public FsDialogBuilder setTitleStringColorRes(int colorRes) {
            return this;
        }

        public FsDialogBuilder setTitleBackgroundColorRes(int colorRes) {
            return this;
        }

        public FsDialogBuilder setBackgroundColorRes(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        public FsDialogBuilder setNoConfirmButton() {
            return this;
        }

        public FsDialogBuilder setNoTitleBar() {
            return this;
        }

        public FsDialogBuilder setLayoutResource(int layoutResource) {
            this.layoutResource = layoutResource;
            return this;
        }

        public FSDialog build() {
            return new FSDialog(this);
        }
    }
}
