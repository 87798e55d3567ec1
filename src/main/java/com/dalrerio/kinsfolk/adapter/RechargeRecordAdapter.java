/*
 * Shows pay records from the inherited list, one row each with pay time, amount and family name on
 * alternating grey backgrounds. The family list passed in only decides whether the family name is
 * shown.
 */
package com.dalrerio.kinsfolk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.dto.pay.OSearchPayRecordInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;

import java.util.List;

public class RechargeRecordAdapter  extends  ArrayListAdapter<OSearchPayRecordInfo> {

    /**
     * Kept by reference; only its null state and size are read, in getView.
     */
    private List<FamilyInfo> familyInfos;

    public RechargeRecordAdapter(Activity activity,List<FamilyInfo> familyInfos) {
        super(activity);
        this.familyInfos = familyInfos;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.recharge_record_item, null);
            holder = new ViewHolder();
            holder.payTime = (TextView) convertView
                    .findViewById(R.id.record_time);
            holder.familyName = (TextView) convertView
                    .findViewById(R.id.record_family);
            holder.money = (TextView) convertView
                    .findViewById(R.id.record_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Expects at least ten characters; a value shaped like yyyy-MM-dd HH:mm:ss shows as
        // yyyy.MM.dd.
        holder.payTime.setText(mList.get(position).getPayTime().substring(0, 10).replaceAll("-","."));
        holder.money.setText(mList.get(position).getMoney());
        holder.familyName.setText(mList.get(position).getFamilyName());
        // Even positions (0, 2, 4 and on) get the darker #ededed, odd ones #f4f4f4.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ededed"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        // With a null list, or fewer than two families, the family name is hidden.
        if (CollectionUtil.isNil(familyInfos) || familyInfos.size() < 2) {
            holder.familyName.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the three TextViews in the row's tag so reused rows skip findViewById.
     */
    public final class ViewHolder {
        public TextView payTime;
        public TextView familyName;
        public TextView money;
    }

}
