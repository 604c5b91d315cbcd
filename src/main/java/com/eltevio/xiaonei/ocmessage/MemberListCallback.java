/*
 * Parses the association member-list JSON reply of an OkHttp request and writes it directly into
 * the AssociationMemberActivity's lists and paging counters. It tells the screen what happened by
 * posting MemberEvent messages ("error", "refresh" or "no_data") on the default EventBus. The
 * activity's reloadFlag chooses the path. A reload rebuilds the member, approver and admin lists
 * and the channelInfo display list, while an append adds one more page of members. offset and
 * pageCount belong to the activity, are read here to detect the end of data, and are rewritten
 * after each reply whose ret is true.
 */
package com.eltevio.xiaonei.ocmessage;

import com.eltevio.dgc.entity.event.MemberEvent;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;
import com.waychel.tools.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberListCallback implements Callback {
    /**
     * Held for the whole request; every list, flag and counter this callback touches lives on this
     * activity.
     */
    private final AssociationMemberActivity activity;

    MemberListCallback(AssociationMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure only posts an error event carrying the exception message; no list or
        // paging counter changes.
        EventBus.getDefault().post(new MemberEvent("error", e.getMessage()));
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // A non-2xx reply posts no event and changes no state.
        if(response.isSuccessful()){
            try {
                // A malformed body, or a missing "ret" or "msg" key, throws JSONException, which
                // the outer catch only prints, so no event is posted.
                JSONObject object = new JSONObject(response.body().string());
                boolean ret = object.getBoolean("ret");
                String msg = object.getString("msg");
                if(!ret){
                    EventBus.getDefault().post(new MemberEvent("error",msg));
                }else {

                    int loadedBefore = activity.reloadFlag ? 0 : activity.memberItems.size();
                    Logger.debug("isRefresh==" + activity.reloadFlag);

                    if (activity.reloadFlag) {
                        // Clears all three lists before parsing so a reload never stacks a second
                        // copy of the same users on the old ones.
                        activity.memberItems.clear();
                        activity.approverItems.clear();
                        activity.adminItems.clear();

                        try {
                            Integer memberCount = object.getInt("user_cnt");
                            // The count shown in the group header comes from the server's
                            // "user_cnt", not from the length of the list that follows.
                            activity.memberGroupData.setCount( memberCount + "");
                            //成员列表
                            JSONArray memberArray = object.getJSONArray("user_list");
                            if(memberArray.length() > 0){
                                for (int i = 0; i < memberArray.length(); i++) {
                                    AssociationApi.MemberItem temp = new AssociationApi.MemberItem();

                                    JSONObject jsonObject = memberArray.getJSONObject(i);
                                    temp.setTxId(jsonObject.getString("tx_id"));
                                    temp.setAuthName(jsonObject.getString("auth_name"));
                                    temp.setAuthStatus(jsonObject.getInt("auth_status"));
                                    temp.setDesc(jsonObject.getString("desc"));
                                    temp.setGender(jsonObject.getString("gender"));
                                    temp.setBoss(jsonObject.getBoolean("is_boss"));
                                    temp.setLocAddr(jsonObject.getString("loc_addr"));
                                    temp.setOnlineTime(jsonObject.getLong("online_time"));
                                    temp.setPhone(jsonObject.getString("phone"));
                                    temp.setPhoneUid(jsonObject.getString("phone_uid"));
                                    temp.setPm(jsonObject.getString("pm"));
                                    temp.setUseExp(jsonObject.getString("use_exp"));
                                    temp.setUserLevel(jsonObject.getInt("user_level"));
                                    temp.setUserName(jsonObject.getString("user_name"));
                                    temp.setVip(jsonObject.getInt("vip"));

                                    activity.memberItems.add(temp);
                                }
                            }
                            //认证成员列表
                            JSONArray approverArray = object.getJSONArray("auth_list");
                            if(approverArray.length() > 0){
                                for (int i = 0; i < approverArray.length(); i++) {
                                    // Approver entries carry the same fifteen fields as members
                                    // but are stored only in approverItems.
                                    AssociationApi.ApproverItem approverItem = new AssociationApi.ApproverItem();
                                    JSONObject jsonObject = approverArray.getJSONObject(i);
                                    approverItem.setTxId(jsonObject.getString("tx_id"));
                                    approverItem.setAuthName(jsonObject.getString("auth_name"));
                                    approverItem.setAuthStatus(jsonObject.getInt("auth_status"));
                                    approverItem.setDesc(jsonObject.getString("desc"));
                                    approverItem.setGender(jsonObject.getString("gender"));
                                    approverItem.setBoss(jsonObject.getBoolean("is_boss"));
                                    approverItem.setLocAddr(jsonObject.getString("loc_addr"));
                                    approverItem.setOnlineTime(jsonObject.getLong("online_time"));
                                    approverItem.setPhone(jsonObject.getString("phone"));
                                    approverItem.setPhoneUid(jsonObject.getString("phone_uid"));
                                    approverItem.setPm(jsonObject.getString("pm"));
                                    approverItem.setUseExp(jsonObject.getString("use_exp"));
                                    approverItem.setUserLevel(jsonObject.getInt("user_level"));
                                    approverItem.setUserName(jsonObject.getString("user_name"));
                                    approverItem.setVip(jsonObject.getInt("vip"));
                                    activity.approverItems.add(approverItem);
                                }
                            }
                            //管理员列表
                            JSONArray adminArray = object.getJSONArray("manage_list");
                            if(adminArray.length() > 0){
                                for (int i = 0; i < adminArray.length(); i++) {
                                    // Administrator entries are parsed the same way and kept only
                                    // in adminItems.
                                    AssociationApi.AdministratorItem adminItem = new AssociationApi.AdministratorItem();
                                    JSONObject jsonObject = adminArray.getJSONObject(i);
                                    adminItem.setTxId(jsonObject.getString("tx_id"));
                                    adminItem.setAuthName(jsonObject.getString("auth_name"));
                                    adminItem.setAuthStatus(jsonObject.getInt("auth_status"));
                                    adminItem.setDesc(jsonObject.getString("desc"));
                                    adminItem.setGender(jsonObject.getString("gender"));
                                    adminItem.setBoss(jsonObject.getBoolean("is_boss"));
                                    adminItem.setLocAddr(jsonObject.getString("loc_addr"));
                                    adminItem.setOnlineTime(jsonObject.getLong("online_time"));
                                    adminItem.setPhone(jsonObject.getString("phone"));
                                    adminItem.setPhoneUid(jsonObject.getString("phone_uid"));
                                    adminItem.setPm(jsonObject.getString("pm"));
                                    adminItem.setUseExp(jsonObject.getString("use_exp"));
                                    adminItem.setUserLevel(jsonObject.getInt("user_level"));
                                    adminItem.setUserName(jsonObject.getString("user_name"));
                                    adminItem.setVip(jsonObject.getInt("vip"));

                                    activity.adminItems.add(adminItem);
                                }
                            }
                            Logger.debug("memberAllApi==" + activity.memberItems.toString());
                            // Rebuilds the display list in a fixed order: header row, count row,
                            // member group header, then the members. Approver and admin items are
                            // not added to it here.
                            activity.channelInfo.clear();
                            activity.channelInfo.add(activity.headerData);
                            activity.channelInfo.add(activity.countData);
                            activity.channelInfo.add(activity.memberGroupData);
                            activity.channelInfo.addAll(activity.memberItems);
                            // Cleared only after the whole reload parsed, so the next reply is
                            // treated as an append.
                            activity.reloadFlag = false;
                            EventBus.getDefault().post(new MemberEvent("refresh"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        if(activity.offset != activity.pageCount) {
                            // Collects the page first so exactly the same batch is appended to
                            // both memberItems and the end of channelInfo.
                            List<AssociationApi.MemberItem> tempList = new ArrayList<>();
                            JSONArray memberArray = object.getJSONArray("user_list");
                            if (memberArray.length() > 0) {
                                for (int i = 0; i < memberArray.length(); i++) {
                                    AssociationApi.MemberItem temp = new AssociationApi.MemberItem();

                                    JSONObject jsonObject = memberArray.getJSONObject(i);
                                    temp.setTxId(jsonObject.getString("tx_id"));
                                    temp.setAuthName(jsonObject.getString("auth_name"));
                                    temp.setAuthStatus(jsonObject.getInt("auth_status"));
                                    temp.setDesc(jsonObject.getString("desc"));
                                    temp.setGender(jsonObject.getString("gender"));
                                    temp.setBoss(jsonObject.getBoolean("is_boss"));
                                    temp.setLocAddr(jsonObject.getString("loc_addr"));
                                    temp.setOnlineTime(jsonObject.getLong("online_time"));
                                    temp.setPhone(jsonObject.getString("phone"));
                                    temp.setPhoneUid(jsonObject.getString("phone_uid"));
                                    temp.setPm(jsonObject.getString("pm"));
                                    temp.setUseExp(jsonObject.getString("use_exp"));
                                    temp.setUserLevel(jsonObject.getInt("user_level"));
                                    temp.setUserName(jsonObject.getString("user_name"));
                                    temp.setVip(jsonObject.getInt("vip"));
                                    tempList.add(temp);
                                }

                                activity.memberItems.addAll(tempList);
                            }
                            Logger.debug("mMemberEntities==" + activity.memberItems.size());
                            activity.channelInfo.addAll(tempList);
                            EventBus.getDefault().post(new MemberEvent("refresh"));
                        }else{
                            EventBus.getDefault().post(new MemberEvent("no_data"));
                        }
                    }
                    activity.pageCount = activity.offset;
                    // Advances offset by the number of members this reply added. Example: offset
                    // 0, reload of 20 members gives pageCount 0 and offset 20. A page of 20 more
                    // gives pageCount 20 and offset 40. An empty page gives pageCount 40 and
                    // offset 40, so the next append hits the no_data branch.
                    activity.offset = activity.offset + activity.memberItems.size() - loadedBefore;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
