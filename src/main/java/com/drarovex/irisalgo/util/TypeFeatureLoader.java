/*
 * Loads the feature type chosen at construction. Files that pass FileUtil.checkFile and match it
 * are read into a shared buffer and added to a FeatureList for one person; other types are skipped
 * without being opened.
 */
package com.drarovex.irisalgo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class TypeFeatureLoader implements FileUtil.FeatureFileFilter
{
    private final byte[] buffer;
    private final FeatureList features;
    private final IPerson person;
    /**
     * Compared with FileUtil.getFeatureType for each file. For example, 4 makes this act like the
     * type-4 loader, apart from that loader's log line and its read-before-check order.
     */
    private final int type;

    TypeFeatureLoader(int t, byte[] bytes, FeatureList fl, IPerson p)
    {
        type = t;
        buffer = bytes;
        features = fl;
        person = p;
    }

    @Override
    final public boolean accept(String folderName, File file)
    {
        if (FileUtil.checkFile(folderName, file))
        {
            FileInputStream fis = null;
            try
            {
                if (FileUtil.getFeatureType(file) != type)
                {
                    return true;
                }
                else
                {
                    fis = new FileInputStream(file);
                    fis.read(buffer, 0, buffer.length);
                    fis.close();

                    features.add(person, FileUtil.getFeatureType(file), buffer);
                    return true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException ee)
                    {
                        ee.printStackTrace();
                    }
                }
                // Any exception yields false after a best-effort close.
                return false;
            }
        }
        return false;
    }
}
