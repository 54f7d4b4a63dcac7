/*
 * A custom view that inflates the http_loading layout into itself and lets callers set the text of
 * a description, the value of a progress bar and reach a close icon. It also stores a
 * BaseActivity.LoadingDismissEvent that callers set and read back; nothing here calls it.
 */
package com.alronia.android.blespp.utils;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.hospital.BaseActivity;

public class HttpLoading extends ConstraintLayout {
    private TextView tvDesc;
    private ProgressBar progressBar;
    private ImageView imgClose;

    private BaseActivity.LoadingDismissEvent event;

    public HttpLoading(Context context) {
        this(context, null);
    }

    public HttpLoading(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, the layout's views become children of this view, so initView can
        // find them by id. initView must run after this line, or the fields stay null.
        LayoutInflater.from(context).inflate(R.layout.http_loading, this, true);
        initView();
        addXmlAttrs(context, attrs);
    }

    private void addXmlAttrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
        tvDesc = findViewById(R.id.tv_desc);
        progressBar = findViewById(R.id.progress_bar);
        imgClose = findViewById(R.id.img_close);
    }

    public ImageView getImgClose() {
        return imgClose;
    }

    /**
     * This only changes the reference that getImgClose returns; the icon already shown on screen
     * stays the same.
     */
    public void setImgClose(ImageView imgClose) {
        this.imgClose = imgClose;
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public BaseActivity.LoadingDismissEvent getEvent() {
        return event;
    }

    public void setEvent(BaseActivity.LoadingDismissEvent event) {
        this.event = event;
    }
}
