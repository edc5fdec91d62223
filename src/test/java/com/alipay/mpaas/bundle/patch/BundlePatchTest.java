/*
 * Builds four inputs, runs BundlePatch over them and checks every entry of the resulting jar by
 * name, content and CRC. The inputs are an old bundle jar, a host apk, a native-library folder,
 * and a patch zip that holds an entry_records.pb listing with jbsdiff binary diffs. zip writes
 * alternating name/content pairs, and diff makes a jbsdiff patch between two strings. entry builds
 * a FILE record and takes its md5 from the expected new content.
 */
package com.alipay.mpaas.bundle.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.archive.BundleUnzipper;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.archive.PatchApplier;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.OpType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.zip.ZipHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import io.sigpipe.jbsdiff.Diff;

@RunWith(RobolectricTestRunner.class)
public class BundlePatchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Job 1, with nested names (S1) and a REMOVE entry and the diff map, which pack must leave out (S2). */
    @Test
    public void patchGivesTheNewZip() throws Exception {
        File dir = tmp.getRoot();
        // Old entries: a.txt and assets/old.txt serve as diff bases, keep.txt is carried over and
        // gone.txt is to be dropped.
        File oldZip = zip("old.jar", "a.txt", "alpha beta gamma", "keep.txt", "same", "gone.txt", "bye", "assets/old.txt", "one two");
        File apk = zip("host.apk", "assets/apk.txt", "from apk");
        File libs = tmp.newFolder("libs");
        Files.write(new File(libs, "libx.so").toPath(), "so".getBytes());
        ZipFileRecord record = new ZipFileRecord();
        // The expected result shows NOCHANGE entries coming from three places: the old jar
        // (keep.txt), the apk (assets/apk.txt) and the libs folder (libx.so).
        record.level = 9;
        record.entries = Arrays.asList(entry("a.txt", OpType.CHANGE, "alpha beta delta"), entry("keep.txt", OpType.NOCHANGE, null),
                entry("gone.txt", OpType.REMOVE, null), entry("add/new.txt", OpType.ADD, null),
                entry("assets/new.txt", OpType.CHANGE, "one two three"), entry("assets/apk.txt", OpType.NOCHANGE, null),
                entry("lib/arm64-v8a/libx.so", OpType.NOCHANGE, null), entry("assets/diff_file_map.ini", OpType.ADD, null));
        // CHANGE entries hold a diff against old content, and ADD entries hold their whole
        // content. assets/new.txt has no old entry of its own, so the diff_file_map.ini line names
        // assets/old.txt as its base.
        File patch = zip("patch.zip", "entry_records.pb", record.toByteArray(),
                "a.txt", diff("alpha beta gamma", "alpha beta delta"), "add/new.txt", "added",
                "assets/new.txt", diff("one two", "one two three"), "assets/diff_file_map.ini", "assets/new.txt => assets/old.txt\n");
        File newZip = new File(dir, "new.jar");

        BundlePatch bundlePatch = new BundlePatch(new EntryPatcher(new ZipHandler(),
                new BundleUnzipper(RuntimeEnvironment.getApplication()), new PatchApplier()));
        // plugins_lib is never created under tmp, so libx.so can only come from the second folder,
        // libs.
        assertTrue(bundlePatch.patch(apk, new File[]{new File(dir, "plugins_lib"), libs}, oldZip, newZip, patch));

        Map<String, String> entries = new TreeMap<>();
        try (ZipFile zf = new ZipFile(newZip)) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                byte[] content = zf.getInputStream(e).readAllBytes();
                CRC32 crc = new CRC32();
                crc.update(content);
                // Each stored CRC must match the bytes read back, so a wrong header fails here
                // even when the content is right.
                assertEquals(crc.getValue(), e.getCrc());
                entries.put(e.getName(), new String(content));
            }
        }
        // TreeMap orders entries by name, so the expected string does not depend on zip order.
        // gone.txt, assets/old.txt and assets/diff_file_map.ini must all be absent.
        assertEquals("{a.txt=alpha beta delta, add/new.txt=added, assets/apk.txt=from apk, assets/new.txt=one two three, "
                + "keep.txt=same, lib/arm64-v8a/libx.so=so}", entries.toString());
    }

    private static ZipEntryRecord entry(String name, OpType op, String newContent) throws Exception {
        ZipEntryRecord r = new ZipEntryRecord();
        r.type = EntryType.FILE;
        r.name = name;
        r.op = op;
        r.time = 0L;
        // Only the two CHANGE records get an md5, computed from a temp file that holds their
        // expected output; the others leave md5 unset.
        if (newContent != null) {
            File f = File.createTempFile("new", null);
            Files.write(f.toPath(), newContent.getBytes());
            r.md5 = Md5Verifier.genFileMd5sum(f);
        }
        return r;
    }

    private static byte[] diff(String from, String to) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Diff.diff(from.getBytes(), to.getBytes(), out);
        return out.toByteArray();
    }

    private File zip(String name, Object... nameAndContent) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Arguments alternate name and content, where content is a String (platform charset
            // bytes) or a byte array. An odd count makes nameAndContent[i + 1] throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < nameAndContent.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) nameAndContent[i]));
                Object c = nameAndContent[i + 1];
                out.write(c instanceof String ? ((String) c).getBytes() : (byte[]) c);
            }
        }
        return file;
    }
}
