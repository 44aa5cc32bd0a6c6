/*
 * A waiting dialog whose views exist only after onCreate, which runs when the dialog is first
 * shown. The setters check whether the views exist. Before onCreate they store the text, icon id
 * or background id in fields that onCreate then applies, and afterwards they update the views
 * directly. By default the progress bar shows and the image is hidden. A nonzero icon id swaps the
 * progress bar for that image.
 */
package com.telrevo.wuhan.support.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevo.wuhan.R;

@SuppressWarnings("unused")
public class DialogWaiting extends Dialog {

    Context context;
    AnimationDrawable animationDrawable;
    LinearLayout viewRoot;
    ProgressBar progressWaiting;
    ImageView imgWaiting;
    TextView textWaiting;
    /**
     * An empty string means no text was requested, so onCreate keeps the layout's text.
     */
    private String text = "";
    /**
     * An id of 0 means nothing was requested for these two fields.
     */
    private int iconId = 0;
    private int backgroundId = 0;

    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imgWaiting.setImageResource(R.drawable.loading_anim);
            animationDrawable = (AnimationDrawable) imgWaiting.getDrawable();
            animationDrawable.start();
        }
    };

    public DialogWaiting(Context context) {
        super(context);
        this.context = context;
    }

    public DialogWaiting(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting);
        // Touches outside the dialog do not close it, and the back key is handled in onKeyDown
        // instead.
        setCanceledOnTouchOutside(false);

        this.viewRoot = ((LinearLayout) findViewById(R.id.view_root));
        this.progressWaiting = ((ProgressBar) findViewById(R.id.waiting_progressBar));
        this.imgWaiting = ((ImageView) findViewById(R.id.image_waiting));
        this.textWaiting = ((TextView) findViewById(R.id.text_waiting_content));

        if (!text.equals("")) {
            textWaiting.setText(text);
        }
        if (backgroundId != 0) {
            viewRoot.setBackgroundResource(backgroundId);
        }
        // The image is hidden first, so the progress bar shows unless an icon id was stored.
        imgWaiting.setVisibility(View.GONE);
        if (iconId != 0) {
            progressWaiting.setVisibility(View.GONE);
            imgWaiting.setVisibility(View.VISIBLE);
            Drawable waiting = this.context.getResources().getDrawable(iconId);
            this.imgWaiting.setImageDrawable(waiting);
        }
    }

    /**
     * The back key dismisses the dialog and stops the frame animation if one was started, then
     * returns true so the default handling is skipped.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setImageWaiting(int iconId) {
        // A null imgWaiting means onCreate has not run yet, so the id is kept for onCreate to
        // apply.
        if (imgWaiting != null) {
            progressWaiting.setVisibility(View.GONE);
            imgWaiting.setVisibility(View.VISIBLE);
            Drawable waiting = this.context.getResources().getDrawable(iconId);
            this.imgWaiting.setImageDrawable(waiting);
        } else {
            this.iconId = iconId;
        }

    }

    public void setWaitingBackground(int backgroundId) {
        // Ids of zero or below are ignored whether or not the view exists yet.
        if (backgroundId > 0) {
            if (viewRoot != null) {
                viewRoot.setBackgroundResource(backgroundId);
            } else {
                this.backgroundId = backgroundId;
            }
        }

    }

    public void setWaitingTextContent(int textId) {
        // Before onCreate the string is resolved now through the context, since only a TextView
        // can take the id form directly.
        if (textWaiting == null) {
            text = context.getString(textId);
        } else {
            textWaiting.setText(textId);
        }
    }
    
    public void setWaitingTextContent(String content) {
        if (textWaiting == null) {
            text = content;
        } else {
            textWaiting.setText(content);
        }
    }
}
