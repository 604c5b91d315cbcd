/*
 * One feed item as sent by the server, shared by plain posts, dynamics, Q&A entries and
 * recommendation rows; type and hot_type tell which group of fields applies. Fields that callers
 * read or change directly are public, and the rest are private and read through getters. Among the
 * private fields only praise_num has a setter, so a like count can be changed on an existing item.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.AuthGroupInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子列表中的一条帖子(也用于动态、问答、推荐关注等推荐条目)
 */

public class PostsSimpleInfo implements Serializable {
    /**
     * 条目类型：3--动态，4--问答，其他--帖子
     */
    public int type;
    public String dynamic_id;//动态id
    public String content_text;//动态内容
    public String qa_id;//问答id
    public String qa_value;//问答价值
    public String need_pay_money;//看全部回答需发的红包金额
    public int answer_num;
    public int packet_num_left;//剩余红包数
    public List<String> file_list;
    public HashMap<String, String> file_info;//file_name_{id}、file_size_{id}
    public boolean is_boss;//发帖人是否社区创建者
    public boolean post_boss;
    public boolean is_follow;//是否已关注发帖人
    /**
     * This is a String here but an int in RecommendEntity, so compare it as the text "1" on this
     * class and as a number there.
     */
    public String auth_status;//加V认证状态：1--已认证
    public String auth_name;
    /**
     * This is kept apart from the private create_time; both are long, and nothing in this class
     * ties one to the other.
     */
    public long create_time_i;
    public int sub_reply_num;
    public float order_score;//服务评分
    public double vip_discount;//会员折扣

    private String post_id;
    private String kind_id;
    private String bbs_kind;//频道名称
    private String kind_img_id;
    private String uid;
    private String user_name;
    private String tx_id;//头像id
    private int vip;
    private int user_level;
    private int pm;
    private int post_pm;
    private List<AuthGroupInfo> user_group;
    private String url;//外链帖子的地址
    private String subject;
    private String content;
    private String content_simple;
    private String simple;
    private int k_status;//频道类型
    private int hot_type;//2--推荐关注，3--推荐分享
    private int post_flag;
    private long create_time;
    /**
     * read_num and praise_num start as "0" rather than null, so an instance built without these
     * values still reports a zero count.
     */
    private String read_num = "0";
    private String praise_num = "0";
    private int reply_num;
    private int subr_num;
    /**
     * The list starts empty, so getImg_list returns a non-null list unless the whole field is
     * overwritten with null.
     */
    private List<String> img_list = new java.util.ArrayList<>();
    private HashMap<String, String> img_wh;//图片宽高：w{img_id}、h{img_id}
    private String cover_img_id;
    private int x_len;//音频时长
    private String pay_value;//价格
    private String pay_num;//购买人数
    /**
     * content_size, img_size and file_size count hidden items; they are not sizes, and the long
     * filesize below is a separate value.
     */
    private int content_size;//隐藏的文字数
    private int img_size;//隐藏的图片数
    private int file_size;//隐藏的文件数
    private int file_num;
    private long filesize;
    private String file_type;
    private int file_download_num;
    /**
     * Holds the RecommendEntity users for the hot_type recommendation rows; other items may leave
     * it null.
     */
    private List<RecommendEntity> list;

    public String getPost_id() {
        return post_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getBbs_kind() {
        return bbs_kind;
    }

    public String getKind_img_id() {
        return kind_img_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTx_id() {
        return tx_id;
    }

    public int getVip() {
        return vip;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getPm() {
        return pm;
    }

    public int getPost_pm() {
        return post_pm;
    }

    public List<AuthGroupInfo> getUser_group() {
        return user_group;
    }

    public String getUrl() {
        return url;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getContent_simple() {
        return content_simple;
    }

    public String getSimple() {
        return simple;
    }

    public int getK_status() {
        return k_status;
    }

    public int getHot_type() {
        return hot_type;
    }

    public int getPost_flag() {
        return post_flag;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    /**
     * The only setter among the private fields; it stores the count string as given, with no
     * parsing or check.
     */
    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getSubr_num() {
        return subr_num;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    /**
     * Returns the HashMap field itself, typed as Map and not copied, so changes through it alter
     * this item; it returns null when the field was never filled.
     */
    public Map<String, String> getImg_wh() {
        return img_wh;
    }

    public String getCover_img_id() {
        return cover_img_id;
    }

    public int getX_len() {
        return x_len;
    }

    public String getPay_value() {
        return pay_value;
    }

    public String getPay_num() {
        return pay_num;
    }

    public int getContent_size() {
        return content_size;
    }

    public int getImg_size() {
        return img_size;
    }

    public int getFile_size() {
        return file_size;
    }

    public int getFile_num() {
        return file_num;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getFile_type() {
        return file_type;
    }

    public int getFile_download_num() {
        return file_download_num;
    }

    public List<RecommendEntity> getList() {
        return list;
    }

    /**
     * 推荐关注/推荐分享中的一个用户
     */
    public static class RecommendEntity implements Serializable {
        /**
         * All fields are private with getters only, so something that works by reflection, such as
         * a JSON parser, has to fill them.
         */
        private String uid;
        private String user_name;
        private String tx_id;//头像id
        private int auth_status;//加V认证状态：1--已认证
        private String auth_name;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTx_id() {
            return tx_id;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public String getAuth_name() {
            return auth_name;
        }
    }
}
