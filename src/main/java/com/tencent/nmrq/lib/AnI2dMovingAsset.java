package com.tencent.nmrq.lib;

import java.io.File;

/**
 * The folder that game files are copied into (the caches path).
 */
public class AnI2dMovingAsset {
	private String m_Folder;

	public AnI2dMovingAsset(String folder) {
		m_Folder = folder;
	}

	// "" asks for the folder itself.
	public boolean isExistedFile(String name) {
		return new File(m_Folder, name).exists();
	}
}
