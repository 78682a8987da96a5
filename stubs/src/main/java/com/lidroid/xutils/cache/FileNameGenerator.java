/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: names a disk-cache file after its key. */
package com.lidroid.xutils.cache;

public interface FileNameGenerator {
	String generate(String key);
}
