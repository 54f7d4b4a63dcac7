/*
 * Shows a two-button dialog. Its title, text and button labels come from setters that must be
 * called before the view is created, because onCreateView copies them into the views only once.
 * Each button runs the matching ClickEvent method, if one is set, and then dismisses the dialog.
 * The caller therefore learns of the choice only through that interface.
 */
package com.alronia.android.blespp.blockly.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.databinding.DialogTipsBinding;

/**
 * A dialog with a title, a text and two buttons; each button fires its call and closes it.
 */
public class TipsDialog extends DialogFragment {
    public static final String TAG = "TipsDialog";
    private String title;
    private String content;
    private String leftStr;
    private String rightStr;
    /**
     * May stay null; the buttons then just close the dialog.
     */
    private ClickEvent clickEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogTipsBinding binding = DialogTipsBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);
        binding.btnLeft.setText(leftStr);
        binding.btnRight.setText(rightStr);
        binding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEvent != null) {
                    clickEvent.clickLeft();
                }
                // Dismisses whether or not a listener was set, and only after the listener
                // returns.
                dismiss();
            }
        });
        binding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEvent != null) {
                    clickEvent.clickRight();
                }
                dismiss();
            }
        });
        return binding.getRoot();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public void setClickEvent(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    /**
     * Exactly one of these runs per dialog, just before it closes.
     */
    public interface ClickEvent {
        void clickLeft();

        void clickRight();
    }
}
