/*
 * Provides a test screen in which three buttons send fixed command strings to the device and the
 * received text is shown in a TextView. Each button clears the shown text first, then builds its
 * command through CommandH5Delegate and passes it to the inherited sendDataToDevice. Received
 * bytes are turned into chars and appended to a buffer, which is trimmed as data piles up.
 */
package com.alronia.android.blespp.blockly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.blockly.base.BlockBaseActivity;
import com.alronia.android.blespp.blockly.command.CommandH5Delegate;

public class BlockTestActivity extends BlockBaseActivity implements View.OnClickListener {

    private StringBuilder mData;
    private TextView tvDataRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_test);
        initView();
    }

    public void initView() {
        mData = new StringBuilder();
        tvDataRead = findViewById(R.id.tv_data_read);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_on).setOnClickListener(this);
        findViewById(R.id.btn_off).setOnClickListener(this);
        findViewById(R.id.btn_spin).setOnClickListener(this);
    }

    /**
     * Counts the bytes received since the last trim, not the current length of the buffer.
     */
    long recv_cnt = 0;

    @Override
    public void displayData(byte[] data) {
        recv_cnt += data.length;
        // Once 1024 bytes have arrived since the last trim, the first half of the buffer is
        // dropped. For example, a buffer of 1030 chars keeps its last 515. deleteText empties the
        // buffer but does not reset this count.
        if (recv_cnt >= 1024) {
            recv_cnt = 0;
            mData.delete(0, mData.length() / 2);
        }

        String result = BlocklyUtils.asciiToString(data);
        mData.append(result);
        tvDataRead.setText(mData.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_on:
                deleteText();
                // The index and colour arguments are fixed strings, and only the index differs
                // from the btn_off case.
                sendDataToDevice(CommandH5Delegate.INSTANCE().getLedStr("全部", "12", "234", "345"));
                break;
            case R.id.btn_off:
                deleteText();
                sendDataToDevice(CommandH5Delegate.INSTANCE().getLedStr("左", "12", "234", "345"));
                break;
            case R.id.btn_spin:
                deleteText();
                sendDataToDevice(CommandH5Delegate.INSTANCE().getBeepStr("C5", "0.5"));

                break;
            default:
                break;
        }
    }

    private void deleteText() {
        mData.delete(0, mData.length());
        tvDataRead.setText(mData.toString());
    }


    /**
     * Asks the user for a value and sends it through BlockTestCommand.getSpinStr. Blank input
     * sends nothing, and Cancel only closes the dialog.
     */
    private void showPrompt() {
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("请输入转动频率");
        final EditText edit = new EditText(this);
        edit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputDialog.setView(edit);
        inputDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (edit.getText().toString().trim().length() > 0) {
                            deleteText();
                            // The trimmed text goes into the command as typed. For example, 0.5
                            // gives mymodule.set_pwm(0.5).
                            sendDataToDevice(BlockTestCommand.getSpinStr(edit.getText().toString().trim()));
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        inputDialog.show();
    }
}
