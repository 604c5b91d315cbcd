/*
 * A dialog that lists logistics company names in a plain ListView; tapping one passes the matching
 * LogisticsCompanyInfo to the listener. newInstance takes the list from the API object, and a
 * missing API object or list leaves the list empty.
 */
package com.eltevio.dgc.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.eltevio.dgc.entity.LogisticsCompanyInfo;
import com.eltevio.dgc.entity.api.LogisticsCompanyApi;

import java.util.ArrayList;
import java.util.List;

/** 物流公司列表：选中一家交给 {@link OnCompanySelectListener} */
public class LogisticsCompanyDialog extends DialogFragment {

    public interface OnCompanySelectListener {
        void onCompanySelected(LogisticsCompanyInfo info);
    }

    /**
     * The list is not saved in a bundle, so after recreation the dialog shows this empty default.
     */
    private List<LogisticsCompanyInfo> companies = new ArrayList<>();
    private OnCompanySelectListener listener;

    public static LogisticsCompanyDialog newInstance(LogisticsCompanyApi companyApi) {
        LogisticsCompanyDialog dialog = new LogisticsCompanyDialog();
        if (companyApi != null && companyApi.getList() != null) {
            dialog.companies = companyApi.getList();
        }
        return dialog;
    }

    public void setOnCompanySelectListener(OnCompanySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Names are added in list order, so a row position is also that company's index in
        // companies.
        List<String> names = new ArrayList<>();
        for (LogisticsCompanyInfo info : companies) {
            names.add(info.getCompany());
        }
        // The list view is built in code, so no layout resource is needed.
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing, and the dialog stays open.
                if (listener != null) {
                    listener.onCompanySelected(companies.get(position));
                }
            }
        });
        return listView;
    }
}
