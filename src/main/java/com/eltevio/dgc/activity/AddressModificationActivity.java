/*
 * Edits an existing delivery address or adds a new one, choosing the mode from the integer "from"
 * intent extra: 110 edits and 120 adds. In edit mode, initData fills the form from an
 * AddressListInfo parcel and remembers its id. validateInput checks the fields in order and, as it
 * goes, copies name, phone, address and the default flag into fields. saveAddress (add) or
 * updateAddress (edit) then send those fields to the address API.
 */
package com.eltevio.dgc.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.AddressListInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.validate.InputValidator;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.dgc.widget.switchbtn.SwitchButton;

import selnotia.gamecommunity.R;

/**
 * 功能:修改收货地址
 */

public class AddressModificationActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;
    private TextView operateTv;

    private EditText nameEt, phoneEt, addressEt;
    private SwitchButton defaultSwitch;
    LoadingDialog loadingDialog;
    private AddressListInfo addressInfo;
    /**
     * 1 when the default switch is on, else 0; edit mode reads the stored flag the same way,
     * setting the switch only when getSelect() is 1.
     */
    private int isDefault;
    private String name;
    private String phone;
    private String address;
    /**
     * Set only in edit mode; in add mode it stays 0.
     */
    private int addressId;
    int from;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_address_modification);
        // A missing extra yields 0, which initData treats as a bad launch; initViews and initData
        // both branch on this value, so it must be set first.
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        operateTv = (TextView) findViewById(R.id.operate_tv);
        // Any value other than 110 or 120 leaves the layout's default title and button text.
        if (from == 110) {
            titleLayout.setTitleText("编辑地址");
            operateTv.setText("完成");
        } else if (from == 120) {
            titleLayout.setTitleText("添加地址");
            operateTv.setText("添加");
        }
        nameEt = (EditText) findViewById(R.id.consignee_name_et);
        phoneEt = (EditText) findViewById(R.id.link_phone_et);
        addressEt = (EditText) findViewById(R.id.receipt_address_et);
        defaultSwitch = (SwitchButton) findViewById(R.id.switch_btn);
        operateTv.setOnClickListener(new OperateClickListener(this));
        loadingDialog = new LoadingDialog(this);
    }

    // Returns true only when all fields are filled in and the phone number is valid
    private boolean validateInput() {
        // Each field is stored only after every earlier check passed, so on failure the later
        // fields keep whatever an earlier call left in them.
        name = nameEt.getText().toString().trim();
        if (name == null || name.equals("")) {
            showToast("收获人姓名不能为空！");
        } else {
            phone = phoneEt.getText().toString().trim();
            if (phone == null || phone.equals("")) {
                showToast("联系电话不能为空！");
            } else if (!InputValidator.isValidPhone(phone)) {
                showToast("手机格式不正确！");
            } else {
                address = addressEt.getText().toString().trim();
                if (address == null || address.equals("")) {
                    showToast("收货地址不能为空！");
                } else {
                    // Reached only when all three fields are non-empty and the phone passes
                    // InputValidator.
                    isDefault = defaultSwitch.isChecked() ? 1 : 0;
                    return true;
                }
            }
        }
        return false;
    }
    final void saveAddress() {
        if (!validateInput()) {
            return;
        }
        // Binding to DESTROY drops the request if the screen closes first, so the subscriber is
        // never called on a destroyed activity.
        ApiClient.getAdApi()
                .addUserAddress(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), name, phone, address, isDefault)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new AddAddressSubscriber(this));
    }

    private void beforeUpdate() {
    }

    final void updateAddress() {
        if (!validateInput()) {
            return;
        }
        // Runs after validation so it sees the freshly read field values.
        beforeUpdate();
        ApiClient.getAdApi()
                .updateUserAddress(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), addressId, name, phone, address, isDefault)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new UpdateAddressSubscriber(this));

    }

    @Override
    protected void initData() {
        if (from == 0) {
            showToast(getString(R.string.oc_start_activity_error));
            finish();
            return;
        }
        if (from == 110) {
            addressInfo = (AddressListInfo) this.getIntent().getParcelableExtra(
                    AddressManageActivity.class.getName());
            // Uses the parcel put under AddressManageActivity's class name; edit mode needs it,
            // since the id sent by updateAddress comes from here.
            addressId = addressInfo.getAddress_id();
            nameEt.setText(addressInfo.getName());
            phoneEt.setText((addressInfo.getPhone()));
            addressEt.setText(addressInfo.getAddress());
            defaultSwitch.setChecked(addressInfo.getSelect() == 1 ? true : false);
        } else if (from == 120) {
            return;
        }
    }

}
