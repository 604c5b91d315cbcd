package com.eltevio.dgc.entity.event;

/**
 * 频道列表事件 pin_dao_load: 加载; pin_dao_refresh: 刷新; pin_dao_upload: 上传
 */
public class PindaoListEvent {

    public String action;

    public PindaoListEvent(String action) {
        this.action = action;
    }
}
