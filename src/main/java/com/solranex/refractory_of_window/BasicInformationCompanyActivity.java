/*
 * Shows and edits a company's basic profile. initView fills the screen from the account values
 * held in BaseApplication, and turns the stored type and model indices into labels through
 * SelectTypeActivity.data and SelectModeAvtivity.data. Tapping the type or mode row opens a
 * picker, and its choice comes back through onActivityResult. A chosen address arrives instead as
 * an AddressBeans event on EventBus, which is why the activity registers in onCreate and
 * unregisters in onDestroy. The save button posts the changed fields plus mail and detailed
 * address, and on success hands the returned data to BaseApplication.instance.SetUserInfo and
 * closes.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.AddressBeans;
import com.solranex.refractory_of_window.commonView.SelectAddressActivity;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BasicInformationCompanyActivity extends BaseActivity {
    TextView tv_company_name, tv_moshi, tv_address;
    LinearLayout ll_address, ll_leixing, ll_moshi;
    /**
     * Id of the type picked in this session. It stays null until request 0 returns, and while it
     * is null no "type" field is sent.
     */
    String typeId;
    EditText tv_email, tv_address_detail;
    /**
     * Set only by receiveAddresss. While it is null, the save request leaves province, city and
     * county out.
     */
    AddressBeans addressBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information_company);
        // receiveAddresss gets AddressBeans events only while this registration lasts. onDestroy
        // must undo it to match.
        EventBus.getDefault().register(this);
        initView();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Label of the type picked in the picker. It is only shown, never sent.
     */
    String type;
    TextView tv_leixing;

    /**
     * 初始化
     */

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("基本资料");
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        tv_moshi = (TextView) findViewById(R.id.tv_moshi);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_email = (EditText) findViewById(R.id.tv_email);
        tv_address_detail = (EditText) findViewById(R.id.tv_address_detail);
        ll_leixing = (LinearLayout) findViewById(R.id.ll_leixing);
        ll_moshi = (LinearLayout) findViewById(R.id.ll_moshi);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        Log.e("========type====","===="+BaseApplication.type);
        Log.e("========type====","===="+BaseApplication.model);
        Log.e("========type====","===="+BaseApplication.province+"="+BaseApplication.city+"="+BaseApplication.county);
        tv_company_name.setText(BaseApplication.UserName);
        // BaseApplication.type is parsed as an index into SelectTypeActivity.data, so "2" shows
        // data[2]. A null, non-numeric or out-of-range value throws, and the empty catch leaves
        // the layout's own text.
        try {
            tv_leixing.setText(SelectTypeActivity.data[Integer.parseInt(BaseApplication.type)]);
        } catch (Exception e) {
        }
        // The same index lookup for the mode. Any parse or range failure leaves this label
        // unchanged.
        try {
            tv_moshi.setText(SelectModeAvtivity.data[Integer.parseInt(BaseApplication.model)]);
        } catch (Exception e) {
        }
        // The address label is built from the stored province, city and county values. Tapping it
        // opens the address picker.
        tv_address.setText(SelectAddressActivity.getAddres(BaseApplication.province, BaseApplication.city, BaseApplication.county));
        tv_email.setText(BaseApplication.mail);
        tv_address_detail.setText(BaseApplication.address);


        ll_leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BasicInformationCompanyActivity.this, SelectTypeActivity.class), 0);
            }
        });
        ll_moshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BasicInformationCompanyActivity.this, SelectModeAvtivity.class), 1);
            }
        });

        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 3 is not read in onActivityResult. The shown code updates the
                // address only through the receiveAddresss event.
                startActivityForResult(new Intent(BasicInformationCompanyActivity.this, SelectAddressActivity.class), 3);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChageUserInfo();
            }
        });
    }





    /**
     * EventBus calls this with a chosen address. It keeps the address for ChageUserInfo and shows
     * its text. No thread mode is given, so it runs on the posting thread.
     */
    @Subscribe
    public void receiveAddresss(AddressBeans addressBeans) {
        this.addressBeans = addressBeans;
        Log.e("====SupplyPr地址", addressBeans.getName());
        tv_address.setText(addressBeans.getAddress());

    }

    /**
     * Name and id of the mode picked in this session. modelId decides whether the save request
     * carries a "model" field.
     */
    private String model, modelId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the current choice untouched. Code 0 is the
        // type picker and 1 the mode picker.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                type = data.getStringExtra("type");//data存储的名称key
                typeId = data.getStringExtra("typeId");//data存储的名称key
                tv_leixing.setText(type);
                Log.e("====type===", "--->" + type + "====" + typeId);
            } else if (requestCode == 1) {
                model = data.getStringExtra("model");
                modelId = data.getStringExtra("modelId");
                tv_moshi.setText(model);
            }
        }
    }

    /**
     * Builds a form POST of the company id and rcode plus the edited fields. Type, model and
     * region ids are added only when chosen on this screen, so untouched values are left out. Mail
     * and detailed address are always sent, trimmed, even when empty.
     */
    private void ChageUserInfo() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        if (!TextUtils.isEmpty(typeId)) {
            params.addBodyParameter("type", typeId);
        }
        if (!TextUtils.isEmpty(modelId)) {
            params.addBodyParameter("model", modelId);
        }
        if (addressBeans != null) {
            params.addBodyParameter("province", addressBeans.getShengid() + "");
            params.addBodyParameter("city", addressBeans.getShiid() + "");
            params.addBodyParameter("county", addressBeans.getQuid() + "");
        }
        params.addBodyParameter("mail", tv_email.getText().toString().trim());
        params.addBodyParameter("address", tv_address_detail.getText().toString().trim());

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/Modify", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                CustomToast.showToast("无法连接服务器");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is treated like a failed connection. On status "success" the data
                // field replaces the cached user info before the screen finishes; any other status
                // only shows the server's Msg.
                if (responseInfo.result != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    Log.e("=======", "status==>" + status + "=====" + data);
                    if (status.equals("success")) {
                        BaseApplication.instance.SetUserInfo(data);
                        CustomToast.showToast(msg);
                        finish();
                    } else {
                        CustomToast.showToast(msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }
        });
    }


}
