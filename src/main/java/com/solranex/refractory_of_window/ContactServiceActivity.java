/*
 * Shows two contact text views and, when either is tapped, opens a dialog showing that view's
 * text. The dialog's positive button starts a direct phone call to that text as a tel: number.
 * onCreate wires both views to phone(), which builds the dialog from the phone layout and reads
 * the number from the tapped view.
 */
package com.solranex.refractory_of_window;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ContactServiceActivity extends AppCompatActivity {

    /**
     * Both are bound in onCreate from tv_kf and tv_phone, and the text each one displays is
     * exactly the number that gets dialed.
     */
    private TextView kefu,rexian;
    private TextView tvphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_service);

        kefu=(TextView)findViewById(R.id.tv_kf);
        rexian=(TextView)findViewById(R.id.tv_phone);

        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone(ContactServiceActivity.this,kefu);
            }
        });

        rexian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone(ContactServiceActivity.this,rexian);
            }
        });
    }

    /**
     * The number is read from v1 once, when the dialog is built, so changing v1's text while the
     * dialog is open does not change the number that is called.
     */
    public void phone(Context context, final TextView v1){
        //加载布局
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.phone, null);

        TextView tv11 = (TextView)view.findViewById(R.id.textView1);
        tv11.setText(v1.getText());

        // The text goes into the tel: URI unmodified, so any spaces or dashes shown in the view
        // are passed to the call as well; it is final because the anonymous listener below
        // captures it.
        final String phoneString = v1.getText().toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null listener means this button only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials at once without opening the dialer, and it needs the
                // CALL_PHONE permission: without it, the permission is asked for and the user
                // taps call again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                Intent intent =
                        new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:"+phoneString));
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        // Zero spacing on every side lets the inflated phone layout fill the dialog's content area
        // without extra padding.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();

    }
}
