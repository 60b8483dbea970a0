/*
 * Counts elapsed play time on its own thread. Once a second, unless paused, it adds a second,
 * carries into minutes, hours and days, rebuilds the display text and posts message 8 to the
 * handler given at start. The counters and text are static, so every instance shares the same
 * values. stop ends the loop by clearing running and interrupting the sleep. start3 zeroes the
 * counters before it starts each new thread.
 */
package com.teldebex.game;

import android.os.Handler;

class ClockTimer implements Runnable {
	/** 记录游戏已经进行的秒数 */
	public static int seconds = 0;
	/** 记录游戏已经进行的分钟数 */
	public static int minutes = 0;
	/** 记录游戏已经进行的小时数 */
	public static int hours = 0;
	/** 记录游戏已经进行的天数 */
	public static int days = 0;

	/** 哨兵变量，用于控制线程是否终止 */
	public volatile boolean running = true;
	/** 标记是否挂起线程 */
	public volatile boolean paused = false;

	/** 线程句柄 */
	private Thread thread;

	/** 主线程消息句柄 */
	private Handler handler;

	/** 最新的时间文本 */
	public static String timeText;

	/** 停止线程对象 */
	public void stop() {
		running = false;
		if (thread != null && thread.isAlive())
			thread.interrupt();
	}

	/** 重置计时 */
	public void reset() {
		days = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
	}

	/** 启动线程对象 */
	public void start3(Handler h) {
		handler = h;
		reset();
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * 将程序内部表示的游戏运行时间转为便于人们阅读的字串
	 */
	public void formatTime() {
		// Only the two largest units are shown, each padded to two digits. 0 d 0 h 5 min 7 s gives
		// "05:07", 2 h 15 min gives "02:15", and 1 d 3 h gives "01:03"; a day count of 10 or more
		// is not padded.
		if (days != 0 || hours != 0) {
			if (days != 0) {
				if (days > 0 && days < 10) {
					ClockTimer.timeText = "0" + days + ":";
					if (hours >= 0 && hours < 10) {
						ClockTimer.timeText = ClockTimer.timeText + "0"
								+ hours;
					} else {
						ClockTimer.timeText = ClockTimer.timeText + hours;
					}
				} else {
					ClockTimer.timeText = days + ":";
					if (hours >= 0 && hours < 10) {
						ClockTimer.timeText = ClockTimer.timeText + "0"
								+ hours;
					} else {
						ClockTimer.timeText = ClockTimer.timeText + hours;
					}
				}
			} else {
				if (hours >= 0 && hours < 10) {
					ClockTimer.timeText = "0" + hours + ":";
					if (minutes >= 0 && minutes < 10) {
						ClockTimer.timeText = ClockTimer.timeText + "0"
								+ minutes;
					} else {
						ClockTimer.timeText = ClockTimer.timeText + minutes;
					}
				} else {
					ClockTimer.timeText = hours + ":";
					if (minutes >= 0 && minutes < 10) {
						ClockTimer.timeText = ClockTimer.timeText + "0"
								+ minutes;
					} else {
						ClockTimer.timeText = ClockTimer.timeText + minutes;
					}
				}

			}
		} else {
			if (minutes >= 0 && minutes < 10) {
				ClockTimer.timeText = "0" + minutes + ":";
				if (seconds >= 0 && seconds < 10) {
					ClockTimer.timeText = ClockTimer.timeText + "0"
							+ seconds;
				} else {
					ClockTimer.timeText = ClockTimer.timeText + seconds;
				}
			} else {
				ClockTimer.timeText = minutes + ":";
				if (seconds >= 0 && seconds < 10) {
					ClockTimer.timeText = ClockTimer.timeText + "0"
							+ seconds;
				} else {
					ClockTimer.timeText = ClockTimer.timeText + seconds;
				}
			}
		}
	}

	public void run() {
		while (running) {
			try {
				// 间隔1秒再检查一次
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				// An interrupt from stop only cuts the sleep short; the loop ends when running is
				// next checked.
				ex.printStackTrace();
			}
			/** 游戏时间计算，会计算到秒/分/小时/天的计数 */
			if (!paused) {
				// ***** timer
				seconds++;
				// One tick on 59 s becomes 0 s plus a minute; minutes carry into hours at 60, and
				// hours carry into days at 24.
				if (seconds >= 60) {
					seconds = 0;
					minutes++;
					if (minutes >= 60) {
						minutes = 0;
						hours++;
						if (hours >= 24) {
							hours = 0;
							days++;
						}
					}
				}
				
				// 重新格式化时间后发送更新界面消息
				formatTime();
				// ***** Send time update message to handler
				if (handler != null)  
					handler.sendEmptyMessage(8);
			}
		}
	}
}
