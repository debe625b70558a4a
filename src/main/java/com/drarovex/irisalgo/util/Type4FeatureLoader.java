/*
 * Reads every file that passes FileUtil.checkFile into a shared byte buffer and logs its name.
 * Only feature type 4 data is then added to a FeatureList under one person; other types are read
 * but dropped, still returning true.
 */
package com.drarovex.irisalgo.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class Type4FeatureLoader implements FileUtil.FeatureFileFilter
{
    /**
     * One array for every file, so each read replaces the last file's bytes.
     */
    private final byte[] buffer;
    private final FeatureList features;
    private final IPerson person;

    Type4FeatureLoader(byte[] bytes, FeatureList fl, IPerson p)
    {
        buffer = bytes;
        features = fl;
        person = p;
    }

    @Override
    final public boolean accept(String folderName, File file)
    {
        if (FileUtil.checkFile(folderName, file))
        {
            Log.d("HeZhaofeng", "load EnrFeature name:" + file.getName());
            FileInputStream fis = null;
            try
            {
                // Unlike the non-type-4 loader, the file is opened and read before its type is
                // checked.
                fis = new FileInputStream(file);
                fis.read(buffer, 0, buffer.length);
                fis.close();
                if (FileUtil.getFeatureType(file) != 4)
                {
                    return true;
                }
                else
                {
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
                // An exception from opening, reading or adding returns false after closing the
                // stream if one was opened.
                return false;
            }
        }
        return false;
    }

}
