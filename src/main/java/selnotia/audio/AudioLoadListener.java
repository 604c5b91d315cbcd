package selnotia.audio;

/**
 * 语音下载完成（在主线程回调）
 */
public interface AudioLoadListener {

    /**
     * @param audioPath 本地文件路径；下载失败时为 null
     */
    void onAudioLoaded(String audioPath);
}
