package com.evlevo.fsdialog.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small replacement for the full-screen dialog library that this app's maker publishes (it is not
 * served here): the given layout on the given background colour, under an optional title bar and
 * above an optional confirm button, both of which close the dialog.
 */
public class FSDialog extends Dialog {

    private final View contentView;

    private FSDialog(FsDialogBuilder builder) {
        super(builder.context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, builder.backgroundColorRes));

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        if (builder.titleBar) {
            TextView titleBar = new TextView(context);
            titleBar.setText("Close");
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            titleBar.setPadding(48, 32, 48, 32);
            titleBar.setTextColor(ContextCompat.getColor(context, builder.titleStringColorRes));
            titleBar.setBackgroundColor(ContextCompat.getColor(context, builder.titleBackgroundColorRes));
            titleBar.setOnClickListener(dismissListener);
            root.addView(titleBar);
        }
        contentView = LayoutInflater.from(context).inflate(builder.layoutResource, root, false);
        root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (builder.confirmButton) {
            Button confirm = new Button(context);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(dismissListener);
            root.addView(confirm);
        }
        setContentView(root);
    }

    /**
     * The view inflated from the builder's layout resource.
     */
    public View getContentView() {
        return contentView;
    }

    public static class FsDialogBuilder {
        private final Context context;
        private int titleStringColorRes = android.R.color.white;
        private int titleBackgroundColorRes = android.R.color.black;
        private int backgroundColorRes = android.R.color.white;
        private int layoutResource;
        private boolean titleBar = true;
        private boolean confirmButton = true;

        public FsDialogBuilder(Context context) {
            this.context = context;
        }

        public FsDialogBuilder setTitleStringColorRes(int colorRes) {
            titleStringColorRes = colorRes;
            return this;
        }

        public FsDialogBuilder setTitleBackgroundColorRes(int colorRes) {
            titleBackgroundColorRes = colorRes;
            return this;
        }

        public FsDialogBuilder setBackgroundColorRes(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        public FsDialogBuilder setNoConfirmButton() {
            confirmButton = false;
            return this;
        }

        public FsDialogBuilder setNoTitleBar() {
            titleBar = false;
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
