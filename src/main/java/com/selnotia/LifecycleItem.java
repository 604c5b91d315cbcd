package com.selnotia;

/**
 * 随 Activity 暂停、恢复的对象（如播放器、轮播）
 */
public interface LifecycleItem {
	/**
	 * Called when the Activity pauses; resume() is called when it comes back.
	 */
	void pause();

	void resume();
}
