package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the server's publishing endpoints: picture upload, chunked file upload (chunks kept, merged
 * and checked against the file's MD5), and creating/editing posts in the "posts" table whose fields are named as the
 * post entities (PostsSimpleInfo / PostsDetailsApi) name them.
 * Tables: "images" {img_id, file_name, size, data}, "chunks" {guid, order, count, data}, "files" {id, file_md5, file_size,
 * file_name, file_suffix, data} (data: the bytes, Base64; served back at /comm_cut_img and upload/file_down), "posts", "sms_tokens" {phone, sms_token},
 * "pc_logins" {function_id, uid} (PC-post logins).
 */
public final class PublishApi {

    private PublishApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("comm/comm_up_img", PublishApi::uploadImage);
        server.on("/comm_cut_img", PublishApi::cutImage);
        server.on("upload/file_upload", PublishApi::findFile);
        server.on("upload/video_upload", PublishApi::findFile);
        server.on("/selnotia_service/upload/slice_upload_files.jsp", PublishApi::uploadChunk);
        server.on("/selnotia_service/upload/slice_upload_videos.jsp", PublishApi::uploadChunk);
        server.on("upload/files_merge", PublishApi::merge);
        server.on("upload/videos_merge", PublishApi::merge);
        server.on("upload/get_signa", PublishApi::signedUrl);
        server.on("upload/file_down", PublishApi::download);
        server.on("lbbs/new_post_plus", PublishApi::createPost);
        server.on("lbbs/edit_post_plus", PublishApi::editPost);
        server.on("sms/create_sms_token", PublishApi::createSmsToken);
        server.on("lbbs/bbs_kind_post_temp", PublishApi::postTemplate);
        server.on("lbbs/bbs_kind_post_set_temp", PublishApi::setPostTemplate);
    }

    /** the web address of posting from a PC: a QR code of it carries a login (function id) the PC page made */
    static final String PC_ADDRESS = "p.portal.example/";

    /**
     * souldownload/scan (PlatformApi) of a PC-post QR code: its function id (a "pc_logins" row {function_id, uid} the PC
     * page made) is logged in as the scanning user; ret_kind "pc", url = the function id. null: not such a code.
     */
    static JsonObject pcLogin(ServerStandIn.Request req, ServerStandIn s) {
        String url = req.get("url", "");
        int at = url.indexOf(PC_ADDRESS);
        JsonObject login = at < 0 ? null : s.find("pc_logins", "function_id", url.substring(at + PC_ADDRESS.length()));
        if (login == null) {
            return null;
        }
        if (req.get("s_udid", "").isEmpty()) {
            return ServerStandIn.fail("请先登录");
        }
        login.addProperty("uid", req.get("s_udid"));
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("ret_kind", "pc");
        reply.addProperty("url", login.get("function_id").getAsString());
        return reply;
    }

    /** sms/create_sms_token: a token for the phone, kept in "sms_tokens" */
    static Object createSmsToken(ServerStandIn.Request req, ServerStandIn s) {
        String phone = req.get("phone");
        if (phone == null || phone.isEmpty()) {
            return ServerStandIn.fail("手机号不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("sms_token", "t" + s.newId());
        s.table("sms_tokens").add(row);
        JsonObject o = ServerStandIn.ok();
        o.addProperty("sms_token", row.get("sms_token").getAsString());
        return o;
    }

    /** lbbs/bbs_kind_post_temp: the channel's post template ("post_temp" of the channel row) as msg */
    static Object postTemplate(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject channel = s.find("channels", "id", req.get("kind_id", ""));
        JsonObject o = ServerStandIn.ok();
        o.addProperty("msg", channel != null && channel.has("post_temp") ? channel.get("post_temp").getAsString() : "");
        return o;
    }

    /** lbbs/bbs_kind_post_set_temp: an administrator makes a post's content its channel's post template */
    static Object setPostTemplate(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject post = s.find("posts", "post_id", req.get("post_id", ""));
        JsonObject channel = s.find("channels", "id", req.get("kind_id", ""));
        if (post == null || channel == null) {
            return ServerStandIn.fail("帖子不存在或已删除");
        }
        if (!PostsApi.manages(s, req.get("uid"))) {
            return ServerStandIn.fail("没有权限");
        }
        channel.addProperty("post_temp", post.get("content").getAsString());
        return ServerStandIn.ok();
    }

    /** comm/comm_up_img: one picture in the multipart part "file" */
    static Object uploadImage(ServerStandIn.Request req, ServerStandIn s) {
        Map<String, Part> parts = multipart(req.body);
        Part file = parts.get("file");
        if (file == null || file.data.length == 0) {
            return ServerStandIn.fail("没有图片");
        }
        JsonObject row = new JsonObject();
        row.addProperty("img_id", s.newId());
        row.addProperty("file_name", file.fileName);
        row.addProperty("size", file.data.length);
        row.addProperty("is_logo", "1".equals(req.get("is_logo")));
        row.addProperty("data", Base64.getEncoder().encodeToString(file.data));
        s.table("images").add(row);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("img_id", row.get("img_id").getAsString());
        return reply;
    }

    /** /comm_cut_img: the bytes of the picture img_id (comm/comm_up_img) or of the merged file of that id (slice
     *  uploads, e.g. a video's cover), as uploaded (w, h not applied); unknown: 404 */
    static Object cutImage(ServerStandIn.Request req, ServerStandIn s) {
        String id = req.get("img_id", "");
        JsonObject row = s.find("images", "img_id", id);
        row = row != null ? row : s.find("files", "id", id);
        return row == null || !row.has("data") ? null : Base64.getDecoder().decode(row.get("data").getAsString());
    }

    /** upload/file_upload: is a file with this MD5 already on the server? */
    static Object findFile(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject file = s.find("files", "file_md5", req.get("file_md5", ""));
        return file == null ? ServerStandIn.fail("文件不存在") : fileReply(file);
    }

    /** slice_upload_*.jsp: one chunk; guid = file MD5, chunk_num = chunk order, chunk_size = number of chunks */
    static Object uploadChunk(ServerStandIn.Request req, ServerStandIn s) {
        Map<String, Part> parts = multipart(req.body);
        Part file = parts.get("file");
        String guid = text(parts, "guid");
        if (file == null || guid.isEmpty()) {
            return ServerStandIn.fail("分块不完整");
        }
        int order = Integer.parseInt(text(parts, "chunk_num"));
        synchronized (s.table("chunks")) {
            s.table("chunks").removeIf(c -> c.get("guid").getAsString().equals(guid) && c.get("order").getAsInt() == order);
            JsonObject chunk = new JsonObject();
            chunk.addProperty("guid", guid);
            chunk.addProperty("order", order);
            chunk.addProperty("count", Integer.parseInt(text(parts, "chunk_size")));
            chunk.addProperty("data", Base64.getEncoder().encodeToString(file.data));
            s.table("chunks").add(chunk);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("file_md5", text(parts, "file_md5"));
        return reply;
    }

    /** upload/files_merge: joins the chunks of guid in order; the result must have the file's MD5 and size */
    static Object merge(ServerStandIn.Request req, ServerStandIn s) {
        String guid = req.get("guid", "");
        String md5 = req.get("file_md5", "");
        JsonObject known = s.find("files", "file_md5", md5);
        if (known != null) {
            return fileReply(known);
        }
        Map<Integer, byte[]> chunks = new java.util.TreeMap<>();
        int count = -1;
        synchronized (s.table("chunks")) {
            for (JsonObject c : s.table("chunks")) {
                if (c.get("guid").getAsString().equals(guid)) {
                    chunks.put(c.get("order").getAsInt(), Base64.getDecoder().decode(c.get("data").getAsString()));
                    count = c.get("count").getAsInt();
                }
            }
        }
        if (count < 1 || chunks.size() != count) {
            return ServerStandIn.fail("分块未上传完整");
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        for (byte[] data : chunks.values()) {
            whole.write(data, 0, data.length);
        }
        byte[] bytes = whole.toByteArray();
        if (!md5(bytes).equalsIgnoreCase(md5) || bytes.length != Long.parseLong(req.get("file_size", "-1"))) {
            return ServerStandIn.fail("文件校验失败");
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", Integer.parseInt(s.newId()));
        file.addProperty("file_md5", md5);
        file.addProperty("file_size", bytes.length);
        file.addProperty("file_name", req.get("file_name", ""));
        file.addProperty("file_suffix", req.get("file_suffix", ""));
        file.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        s.table("files").add(file);
        synchronized (s.table("chunks")) {
            s.table("chunks").removeIf(c -> c.get("guid").getAsString().equals(guid));
        }
        return fileReply(file);
    }

    /** lbbs/new_post_plus: a new post in the channel kind_id; attached files come as files_info {"list":[{"file_id":..}]} */
    static Object createPost(ServerStandIn.Request req, ServerStandIn s) {
        if (req.get("subject", "").trim().isEmpty() && req.get("content", "").trim().isEmpty()) {
            return ServerStandIn.fail("内容不能为空");
        }
        JsonObject post = new JsonObject();
        post.addProperty("post_id", s.newId());
        post.addProperty("kind_id", req.get("kind_id", ""));
        post.addProperty("app_kind", req.get("s_ibg_kind", "")); // the community it was sent from (a recorded video has no channel)
        post.addProperty("uid", req.get("uid", ""));
        post.addProperty("k_status", req.getInt("k_status", 0));
        if (req.getInt("k_status", 0) == 128) {
            post.addProperty("auth_status", "0"); // a membership application waits for an administrator (lbbs/auth_post)
        }
        post.addProperty("create_time", System.currentTimeMillis() / 1000);
        post.addProperty("read_num", "0");
        post.addProperty("praise_num", "0");
        post.addProperty("reply_num", 0);
        post.addProperty("subr_num", 0);
        post.addProperty("addr", req.get("addr", ""));
        post.addProperty("nm_post", req.get("nm_post", ""));
        fill(post, req);
        JsonArray fileList = new JsonArray();
        JsonObject fileInfo = new JsonObject();
        String filesInfo = req.get("files_info", "");
        if (!filesInfo.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(filesInfo).getAsJsonObject().getAsJsonArray("list")) {
                String id = e.getAsJsonObject().get("file_id").getAsString();
                JsonObject file = s.find("files", "id", id);
                if (file == null) {
                    return ServerStandIn.fail("文件不存在：" + id);
                }
                fileList.add(id);
                fileInfo.addProperty("file_name_" + id, file.get("file_name").getAsString());
                fileInfo.addProperty("file_size_" + id, file.get("file_size").getAsString());
            }
        }
        post.add("file_list", fileList);
        post.add("file_info", fileInfo);
        post.addProperty("file_num", fileList.size());
        s.table("posts").add(post);
        return postReply(post);
    }

    /** lbbs/edit_post_plus: only the poster may change the post */
    static Object editPost(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject post = s.find("posts", "post_id", req.get("post_id", ""));
        if (post == null) {
            return ServerStandIn.fail("帖子不存在");
        }
        if (!post.get("uid").getAsString().equals(req.get("uid", ""))) {
            return ServerStandIn.fail("没有权限");
        }
        fill(post, req);
        if (req.get("preImgs") != null) {
            post.addProperty("img_ids", req.get("preImgs"));
        }
        return postReply(post);
    }

    private static void fill(JsonObject post, ServerStandIn.Request req) {
        String content = req.get("content", "");
        post.addProperty("subject", req.get("subject", ""));
        post.addProperty("content", content);
        post.addProperty("content_simple", content.length() > 50 ? content.substring(0, 50) : content);
        post.addProperty("simple", req.get("simple", ""));
        post.addProperty("xid", req.get("xid", ""));
        post.addProperty("xlen", req.getInt("xlen", 0));
        post.addProperty("x_len", req.getInt("xlen", 0));
        post.addProperty("pay_value", req.get("pay_value", ""));
        post.addProperty("post_num", req.getInt("post_num", 0));
        String imgIds = req.get("img_ids", "");
        post.addProperty("img_ids", imgIds);
        JsonArray imgList = new JsonArray();
        for (String id : imgIds.split(",")) {
            if (!id.trim().isEmpty()) {
                imgList.add(id.trim());
            }
        }
        post.add("img_list", imgList);
        post.addProperty("img_id", imgList.size() > 0 ? imgList.get(0).getAsString() : "");
        post.addProperty("cover_img_id", imgList.size() > 0 ? imgList.get(0).getAsString() : "");
    }

    private static JsonObject postReply(JsonObject post) {
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("post_id", post.get("post_id").getAsString());
        reply.addProperty("exp", 0);
        reply.addProperty("point", 0);
        return reply;
    }

    /** upload/get_signa: data is {"file_id"}; the URL the stored file is downloaded from, and its name */
    static Object signedUrl(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject file = s.find("files", "id", req.get("file_id", ""));
        if (file == null) {
            return ServerStandIn.fail("文件不存在");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("url", s.baseUrl() + "gamecommunity?action=upload/file_down&file_id=" + file.get("id").getAsString());
        reply.addProperty("file_name", file.get("file_name").getAsString());
        return reply;
    }

    /** upload/file_down: the stored bytes of file_id */
    static Object download(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject data = s.find("files", "id", req.get("file_id", ""));
        if (data == null) {
            return new ServerStandIn.Raw(404, "文件不存在".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
        ServerStandIn.Raw file = new ServerStandIn.Raw(200, Base64.getDecoder().decode(data.get("data").getAsString()), "application/octet-stream");
        String name = data.get("file_name").getAsString();
        file.headers.put("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(name, StandardCharsets.UTF_8));
        return file;
    }

    private static JsonObject fileReply(JsonObject file) {
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("id", file.get("id").getAsInt());
        reply.addProperty("file_size", file.get("file_size").getAsLong());
        reply.addProperty("file_md5", file.get("file_md5").getAsString());
        return reply;
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        byte[] data;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part == null ? "" : new String(part.data, StandardCharsets.UTF_8).trim();
    }

    /** Splits a multipart/form-data body; the boundary is the body's first line. */
    static Map<String, Part> multipart(byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (lineEnd <= 2 || body[0] != '-' || body[1] != '-') {
            return parts;
        }
        byte[] delimiter = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = lineEnd + 2;
        while (start < body.length) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, delimiter, headerEnd < 0 ? start : headerEnd);
            if (headerEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.fileName = attribute(headers, "filename");
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, part);
            }
            start = end + delimiter.length + 2;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
