/*
 * Runs startup in order: loop start, accelerometer setup, native init.
 */
package com.tencent.nmrq.lib;

class I2dRunner implements Runnable {
	public void run() {
		AnI2dActivity.startLoop();
		AnI2dActivity.initAccel();
		AnI2dActivity.nativeInit();
	}
}
