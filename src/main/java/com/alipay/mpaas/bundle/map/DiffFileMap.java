/*
 * Loads a text file of "new => old" lines into a map, so that a patch entry name can be redirected
 * to a differently named entry in the old archive. If the file does not exist, the map stays null
 * and every lookup returns null.
 */
package com.alipay.mpaas.bundle.map;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.utils.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DiffFileMap {
    /**
     * The first group is greedy, so the split is at the last separator: "a => b => c" maps key "a
     * => b" to "c". Each side of the arrow needs exactly one whitespace character.
     */
    protected static final Pattern LINE_PATTERN = Pattern.compile("(.*)\\s=>\\s(.*)");

    private Map<String, String> entries;

    public DiffFileMap(File file) {
        if (file.exists()) {
            entries = new HashMap<String, String>();
            loadMap(file);
        }
    }

    private void loadMap(File file) {
        String fileMap = null;
        try {
            // If the file vanishes between the exists check and this read, fileMap stays null and
            // the map stays empty.
            fileMap = new String(StreamUtil.streamToBytes(new FileInputStream(file)));
        } catch (FileNotFoundException e) {
        }
        if (fileMap != null) {
            String[] lineStr = fileMap.split("\n");
            Matcher m;
            for (String line : lineStr) {
                if ((m = LINE_PATTERN.matcher(line)).matches() && m.groupCount() == 2) {
                    String newFile = m.group(1);
                    String oldFile = m.group(2);
                    // If a new name appears twice, the later line wins.
                    entries.put(newFile, oldFile);
                } else {
                    Log.e("ZipPatch", "map regex error in : " + line);
                }
            }
        }
    }

    /**
     * Returns null both when the map file was absent and when the name has no mapping.
     */
    public final String getOldEntry(String newEntry) {
        if (entries != null && entries.containsKey(newEntry)) {
            return entries.get(newEntry);
        }
        return null;
    }

}
