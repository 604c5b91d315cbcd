package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.activity.AddressManageActivity;
import com.eltevio.dgc.entity.AddressListInfo;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AddressListInfo> addresses;
    OnAddressActionListener listener;
    private LoadingDialog dialog;

    public AddressAdapter(Context context) {
        this.context = context;
        setListener((AddressManageActivity) (context));
        inflater = LayoutInflater.from(context);
        dialog = new LoadingDialog(context);
        addresses = new ArrayList<>();
    }

    public void appendAddresses(List<AddressListInfo> addresses) {
        if (addresses != null && addresses.size() > 0) {
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    public void setAddresses(List<AddressListInfo> addresses) {
        this.addresses.clear();
        if (addresses != null && addresses.size() > 0) {
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = inflater.inflate(R.layout.activity_address_management_item, parent, false);
            holder.nameTv = (TextView) convertView.findViewById(R.id.address_name_tv);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.address_phone_tv);
            holder.detailTv = (TextView) convertView.findViewById(R.id.address_detail_tv);
            holder.editTv = (TextView) convertView.findViewById(R.id.address_edit_tv);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.address_delete_tv);
            holder.defaultIco = (ImageView) convertView.findViewById(R.id.default_address_ico);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        final AddressListInfo address = addresses.get(position);
        holder.nameTv.setText("" + address.getName());
        holder.phoneTv.setText(address.getPhone());
        holder.detailTv.setText(String.format(context.getString(R.string.oc_consignee_address), address.getAddress()));
        holder.defaultIco.setBackgroundResource(address.getSelect() == 1 ? R.drawable.default_address_select_icon : R.drawable.default_address_unselect_icon);
        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(110, position, address);
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(130, position, address);
            }
        });
        holder.defaultIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(140, position, address);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(150, position, address);
            }
        });
        return convertView;
    }

    public void clearSelection() {
        if (addresses != null) {
            int length = addresses.size();
            for (int i = 0; i < length; i++) {
                AddressListInfo address = addresses.get(i);
                address.setSelect(0);
            }
        }
    }

    public AddressListInfo getSelectedAddress() {
        if (addresses != null) {
            int length = addresses.size();
            for (int i = 0; i < length; i++) {
                AddressListInfo address = addresses.get(i);
                if(1 == address.getSelect()){
                    return address;
                }
            }
        }
        return null;
    }

    public class AddressViewHolder {
        TextView nameTv;
        TextView phoneTv;
        TextView detailTv;
        ImageView defaultIco;
        TextView editTv;
        TextView deleteTv;
    }

    public interface OnAddressActionListener {
        void onAction(int actiontype, int index, AddressListInfo address);
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    public List<AddressListInfo> getAddresses() {
        return addresses;
    }
}
