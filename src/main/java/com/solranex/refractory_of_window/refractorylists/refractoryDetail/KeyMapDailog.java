/*
 * Shows a one-line comment box pinned to the bottom of the screen at full width, with the keyboard
 * up, and hands the trimmed text to the SendBackListener given to the constructor. A tap on the
 * send text swaps it for a spinner and then calls the listener. hideProgressdialog later reverses
 * that swap through the same two view fields, which onCreateDialog sets.
 */
package com.solranex.refractory_of_window.refractorylists.refractoryDetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;

/**
 * 评论输入框：屏幕底部的输入栏，点“发送”后显示进度并把输入的文字交给SendBackListener；
 * 调用方处理完后调用hideProgressdialog()和dismiss()
 */
public class KeyMapDailog extends DialogFragment {
    private String hint;
    private SendBackListener sendBackListener;
    private ProgressBar pb_send;
    private TextView tv_send;

    /**
     * The framework re-creates fragments through this constructor. That leaves hint and
     * sendBackListener null, which is what makes onCreate close the box.
     */
    public KeyMapDailog() {
    }

    /**
     * The annotation silences the lint check on fragments with extra constructors, whose arguments
     * are not restored when the fragment is re-created.
     */
    @SuppressLint("ValidFragment")
    public KeyMapDailog(String hint, SendBackListener sendBackListener) {
        this.hint = hint;
        this.sendBackListener = sendBackListener;
    }

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remade after a turn, the box has no listener to send to, so it closes; the caller's
        // button opens a new one.
        if (sendBackListener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_keymap);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The bottom placement, full width and visible keyboard are applied only when the dialog
        // has a window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
        // A null hint leaves the field with no hint.
        et_content.setHint(hint);
        pb_send = (ProgressBar) dialog.findViewById(R.id.pb_send);
        tv_send = (TextView) dialog.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the send text while the spinner shows keeps a second tap from sending
                // twice until hideProgressdialog restores it.
                tv_send.setVisibility(View.GONE);
                pb_send.setVisibility(View.VISIBLE);
                if (sendBackListener != null) {
                    // Whitespace-only input arrives as an empty string, so rejecting empty text is
                    // up to the listener.
                    sendBackListener.sendBack(et_content.getText().toString().trim());
                }
            }
        });
        return dialog;
    }

    public void hideProgressdialog() {
        // pb_send is null until onCreateDialog has run, so an earlier call does nothing. tv_send
        // is set in the same step, so one check covers both.
        if (pb_send != null) {
            pb_send.setVisibility(View.GONE);
            tv_send.setVisibility(View.VISIBLE);
        }
    }
}
