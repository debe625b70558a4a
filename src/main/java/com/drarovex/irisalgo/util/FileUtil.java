package com.drarovex.irisalgo.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Feature files and image files. A person's features live in root/NAME/NAME_TYPE_INDEX.fea, one
 * 512-byte template each; type 1 is the left iris, 2 the right, 4 the face.
 */
public final class FileUtil {
    public static final String FEATURE_EXT = ".fea";

    private FileUtil() {
    }

    /** Chooses the feature files of one person's folder; loaders also add them to a list. */
    public interface FeatureFileFilter {
        boolean accept(String folderName, File file);
    }

    /** A feature file of the folder's person. */
    public static boolean checkFile(String folderName, File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith(folderName + "_") && name.endsWith(FEATURE_EXT)
                && getFeatureType(file) >= 0;
    }

    /** The TYPE part of NAME_TYPE_INDEX.fea, or -1. */
    public static int getFeatureType(File file) {
        String[] parts = file.getName().replace(FEATURE_EXT, "").split("_");
        try {
            return parts.length < 3 ? -1 : Integer.parseInt(parts[parts.length - 2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static File saveFeature(File root, IPerson person, int type, int index, byte[] feature) throws IOException {
        File dir = new File(root, person.getName());
        File file = new File(dir, person.getName() + "_" + type + "_" + index + FEATURE_EXT);
        write(file, Arrays.copyOf(feature, FeatureList.FEATURE_SIZE));
        return file;
    }

    /** The person's feature files of a type: 4 the face, -1 every iris type. */
    public static List<File> listFeatures(File root, IPerson person, int type) {
        FeatureFileFilter filter = type == 4 ? new Type4FileFilter()
                : type < 0 ? new NonType4FileFilter() : new TypeFileFilter(type);
        List<File> found = new ArrayList<>();
        File[] files = new File(root, person.getName()).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (filter.accept(person.getName(), f)) {
                found.add(f);
            }
        }
        return found;
    }

    /** Adds the person's feature files of a type (4 the face, -1 every iris type) to the list. */
    public static int loadFeatures(File root, IPerson person, int type, FeatureList list) {
        byte[] buffer = new byte[FeatureList.FEATURE_SIZE];
        FeatureFileFilter loader = type == 4 ? new Type4FeatureLoader(buffer, list, person)
                : type < 0 ? new NonType4FeatureLoader(buffer, list, person)
                : new TypeFeatureLoader(type, buffer, list, person);
        int before = list.getExistedNum();
        for (File f : listFeatures(root, person, type)) {
            loader.accept(person.getName(), f);
        }
        return list.getExistedNum() - before;
    }

    /** An 8-bit grey BMP of a rows x cols Y plane, as dir/name.bmp. */
    public static void saveMonoBMPImage(String dir, byte[] y, int rows, int cols, String name) {
        int stride = (cols + 3) & ~3, offset = 14 + 40 + 1024, size = offset + stride * rows;
        byte[] bmp = new byte[size];
        bmp[0] = 'B';
        bmp[1] = 'M';
        int[][] fields = {{2, size}, {10, offset}, {14, 40}, {18, cols}, {22, rows}, {34, stride * rows}, {46, 256}};
        for (int[] f : fields) {
            for (int i = 0; i < 4; i++) {
                bmp[f[0] + i] = (byte) (f[1] >> (8 * i));
            }
        }
        bmp[26] = 1;                                         // planes
        bmp[28] = 8;                                         // bits per pixel
        for (int i = 0; i < 256; i++) {
            bmp[54 + 4 * i] = bmp[55 + 4 * i] = bmp[56 + 4 * i] = (byte) i;
        }
        for (int r = 0; r < rows; r++) {                     // bottom-up rows
            System.arraycopy(y, r * cols, bmp, offset + (rows - 1 - r) * stride, cols);
        }
        try {
            write(new File(dir, name + ".bmp"), bmp);
        } catch (IOException e) {
            Log.e("FileUtil", "saveMonoBMPImage " + name, e);
        }
    }

    /** Writes the value as text, as device control files expect. */
    public static void writeIntParamToFile(int value, String path) {
        try {
            write(new File(path), String.valueOf(value).getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            Log.e("FileUtil", "writeIntParamToFile " + path, e);
        }
    }

    /** The image with a binary PGM (P5) header in front. */
    public static byte[] addPGMHeader(byte[] data, int width, int height) {
        byte[] head = ("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII);
        byte[] pgm = Arrays.copyOf(head, head.length + width * height);
        System.arraycopy(data, 0, pgm, head.length, width * height);
        return pgm;
    }

    private static void write(File file, byte[] data) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
