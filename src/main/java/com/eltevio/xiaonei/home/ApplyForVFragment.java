/*
 * Runs a form of six text fields for an application that is then filled in, read back and checked.
 * onCreateView inflates the layout and initViews binds the views, attaching a click listener to
 * the next button and a text watcher to each field, each given this fragment. fillForm copies an
 * AuthVInfoApi into the fields and refreshes the preview, buildApplyInfo reads the fields into an
 * ApplyVInfoEntity, and isInfoComplete checks that entity for blank values. checkFieldsFilled
 * casts the host to ApplyForVActivity, so the fragment only works inside that activity. Every view
 * field is null until onCreateView has run, so the other methods must come after it.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.activity.ApplyForVActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.api.ApplyVInfoEntity;
import com.eltevio.dgc.entity.api.AuthVInfoApi;

import selnotia.gamecommunity.R;

public class ApplyForVFragment extends BaseFragment {


    private EditText nameInput;
    private EditText phoneInput;
    private EditText idNumberInput;
    private EditText industryInput;
    EditText companyInput;
    EditText positionInput;
    private ImageView logoView;
    private LinearLayout previewContainer;
    private TextView previewText;
    private TextView nextButton;

    public static ApplyForVFragment newInstance() {
        return new ApplyForVFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_apply_for_v_one, container, false);
        initViews(view);
        return view;
    }

    /**
     * Returns null if called before onCreateView has bound the views.
     */
    public TextView getNextButton() {
        return nextButton;
    }

    private void initViews(View v) {
        nameInput = (EditText) v.findViewById(R.id.et_name);
        phoneInput = (EditText) v.findViewById(R.id.et_phone);
        idNumberInput = (EditText) v.findViewById(R.id.et_identity_number);
        industryInput = (EditText) v.findViewById(R.id.et_industry);
        companyInput = (EditText) v.findViewById(R.id.et_company);
        positionInput = (EditText) v.findViewById(R.id.et_position);

        nextButton = (TextView) v.findViewById(R.id.tv_next);
        // The listener gets this fragment, so it can reach the fragment's public methods.
        nextButton.setOnClickListener(new ApplyForVClickListener(this));

        nameInput.addTextChangedListener(new NameTextWatcher(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        idNumberInput.addTextChangedListener(new IdNumberTextWatcher(this));
        industryInput.addTextChangedListener(new IndustryTextWatcher(this));
        positionInput.addTextChangedListener(new PositionTextWatcher(this));
        companyInput.addTextChangedListener(new CompanyTextWatcher(this));

        logoView = (ImageView) v.findViewById(R.id.iv_v_logo);
        previewContainer = (LinearLayout) v.findViewById(R.id.ll_preview_container);
        previewText = (TextView) v.findViewById(R.id.tv_preview);
    }


    public void fillForm(AuthVInfoApi info) {
        nameInput.setText(info.real_name);
        phoneInput.setText(info.phone);
        idNumberInput.setText(info.id_number);
        industryInput.setText(info.industry);
        companyInput.setText(info.organization);
        positionInput.setText(info.job);

        // The preview uses the values from the response as given, not the field text.
        updatePreview(info.organization, info.job);
    }

    // 0 when every field holds non-blank text, 1 otherwise
    final void checkFieldsFilled() {
        // A field of only spaces fails through the trimmed check, e.g. name "  " trims to "" and
        // gives status 1.
        int status = !TextUtils.isEmpty(nameInput.getText().toString()) && !TextUtils.isEmpty(nameInput.getText().toString().trim()) && !TextUtils.isEmpty(phoneInput.getText().toString()) && !TextUtils.isEmpty(phoneInput.getText().toString().trim()) && !TextUtils.isEmpty(idNumberInput.getText().toString()) && !TextUtils.isEmpty(idNumberInput.getText().toString().trim())
                && !TextUtils.isEmpty(industryInput.getText().toString()) && !TextUtils.isEmpty(industryInput.getText().toString().trim()) && !TextUtils.isEmpty(companyInput.getText().toString()) && !TextUtils.isEmpty(companyInput.getText().toString().trim()) && !TextUtils.isEmpty(positionInput.getText().toString()) && !TextUtils.isEmpty(positionInput.getText().toString().trim()) ? 0 : 1;
        ((ApplyForVActivity) getActivity()).updateButtonState(status);
    }

    final void updatePreview(String organization, String job) {
        // The preview is hidden only when both values are empty or blank; one non-blank value is
        // enough to show it.
        int status = (TextUtils.isEmpty(organization) || TextUtils.isEmpty(organization.trim())) && (TextUtils.isEmpty(job) || TextUtils.isEmpty(job.trim())) ? 0 : 1;
        previewContainer.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        if (status != 0) {
            // The two values are joined with no separator, e.g. "Lab" and "Lead" show "LabLead".
            previewText.setText(organization + job);
        }
    }

    public ApplyVInfoEntity buildApplyInfo() {
        // A new entity is built on every call, so it always reflects the current field text.
        ApplyVInfoEntity info = new ApplyVInfoEntity();
        info.real_name  = nameInput.getText().toString();
        info.phone = phoneInput.getText().toString();
        info.id_number = idNumberInput.getText().toString();
        info.industry = industryInput.getText().toString();
        info.job = positionInput.getText().toString();
        info.organization = companyInput.getText().toString();

        // Built the same way as the preview text, untrimmed and with no separator.
        info.auth_name = info.organization + info.job;
        return info;
    }

    public boolean isInfoComplete() {
        // Reads the fields through buildApplyInfo rather than keeping a stored copy.
        ApplyVInfoEntity info = buildApplyInfo();
        // Each field must be non-empty both as typed and after trimming; e.g. a phone of "   "
        // makes the result false.
        boolean note = !TextUtils.isEmpty(info.real_name) && !TextUtils.isEmpty(info.phone) && !TextUtils.isEmpty(info.id_number)
                && !TextUtils.isEmpty(info.industry) && !TextUtils.isEmpty(info.job) && !TextUtils.isEmpty(info.organization)
                && !TextUtils.isEmpty(info.real_name.trim()) && !TextUtils.isEmpty(info.phone.trim()) && !TextUtils.isEmpty(info.id_number.trim())
                && !TextUtils.isEmpty(info.industry.trim()) && !TextUtils.isEmpty(info.job.trim()) && !TextUtils.isEmpty(info.organization.trim());
        return note;
    }

}
