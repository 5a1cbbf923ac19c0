/*
 * Runs queued tasks one at a time on a background thread against the shared AnI2dActivity
 * instance. PushTask appends a TaskStruct to a Vector while holding the lock on this, and starts
 * the thread on the first push. run() executes the current task, then takes the next one from the
 * head of the queue under the same lock. While nothing is queued it sleeps 5 ms per pass. Each
 * task carries an id and positional params read through getParam.
 */
package com.tencent.nmrq.lib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Vector;

class I2dTaskThread extends Thread {
	protected final static int		m_Task_Wait				= 0x0000;
	protected final static int		m_Task_Stop				= 0x0001;
	protected final static int		m_Task_PostChar			= 0x0004;
	protected final static int		m_Task_KeyDone			= 0x0005;
	protected final static int		m_Task_FocusEditor		= 0x0006;
	protected final static int		m_Task_LoseFocusEditor	= 0x0007;
	protected final static int		m_Task_KeyPress			= 0x0008;
	protected final static int		m_Task_StartLocate		= 0x0009;
	protected final static int		m_Task_StartDownload	= 0x000a;

	private boolean					m_Run					= false;
	private Vector<TaskStruct>		m_TaskList				= new Vector<TaskStruct>();
	private TaskStruct				m_Task					= null;

	protected I2dTaskThread() {

	}

	/**
	 * The task taken at the end of one pass is executed at the start of the next, so tasks run in
	 * push order. Ids with no case, such as m_Task_KeyPress and m_Task_StartLocate, are dequeued
	 * and dropped.
	 */
	public void run() {
		while (m_Run) {
			if (m_Task == null) {
				Wait();
			} else {
				switch (m_Task.taskid) {
				case m_Task_Wait:
					Wait();
					break;

				case m_Task_Stop:
					// The loop exits after this pass, and anything still queued behind the stop
					// task never runs.
					m_Run = false;
					break;

				case m_Task_StartDownload:
					// Param 0 must be a Uri; it is opened through a new ACTION_VIEW intent started
					// from the activity.
					Uri uri = (Uri) m_Task.getParam(0);
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					AnI2dActivity.i2dActivity.startActivity(intent);
					break;

				case m_Task_FocusEditor:
					AnI2dActivity.i2dActivity.m_UIKit.onFocusEditor((View)m_Task.getParam(0), true);
					break;

				case m_Task_LoseFocusEditor:
					AnI2dActivity.i2dActivity.m_UIKit.onFocusEditor((View)m_Task.getParam(0), false);
					break;
					
				case m_Task_PostChar:
					AnI2dActivity.i2dActivity.m_UIKit.checkSetCharNum((CharSequence) m_Task.getParam(0));
					break;
					
				case m_Task_KeyDone:
					AnI2dActivity.i2dActivity.m_UIKit.onKeyDone((View)m_Task.getParam(0));
					break;
				}
			}

			m_Task = null;

			synchronized (this) {
				if (!m_TaskList.isEmpty()) {
					m_Task = m_TaskList.remove(0);
				}
			}
		}

	}

	/**
	 * Returns the milliseconds slept, 5, or 0 if the sleep threw.
	 */
	protected static int Wait() {
		try {
			Thread.sleep(5);
			return 5;
		} catch (Exception e) {

		}
		return 0;
	}

	protected void Stop() {
		PushTask(newTask(m_Task_Stop));
	}

	/**
	 * The task is queued before start() and inside the lock, so the new thread picks it up at the
	 * end of its first pass.
	 */
	protected void PushTask(TaskStruct task) {
		synchronized (this) {
			if (!m_TaskList.add(task)) {
				System.out.println("TaskThread PushTask error!");
			}

			if (!m_Run) {
				m_Run = true;
				this.start();
			}
		}
	}

	protected TaskStruct newTask(int id) {
		TaskStruct task = new TaskStruct();
		task.taskid = id;
		return task;
	}

	protected class TaskStruct {
		protected int taskid;
		protected Vector<Object> params = new Vector<Object>();;

		protected void addParam(Object obj) {
			params.add(obj);
		}

		protected Object getParam(int index) {
			// An out-of-range index returns null instead of throwing; for example, getParam(0) on
			// a task with no params gives null.
			if (index < 0 || index >= params.size())
				return null;
			return params.get(index);
		}
	}
}
