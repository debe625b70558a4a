/*
 * For each file passing FileUtil.checkFile whose feature type is not 4, reads its bytes into a
 * shared buffer and adds them to a FeatureList under one person. Type-4 files are skipped but
 * still return true; failures return false.
 */
package com.drarovex.irisalgo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class NonType4FeatureLoader implements FileUtil.FeatureFileFilter
{
    /**
     * The same array is reused for every file, so each read overwrites the previous file's bytes.
     */
    private final byte[] buffer;
    private final FeatureList features;
    private final IPerson person;

    NonType4FeatureLoader(byte[] bytes, FeatureList fl, IPerson p)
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
            FileInputStream fis = null;
            try
            {
                // The type is checked before opening, so type-4 files are never read.
                if (FileUtil.getFeatureType(file) == 4)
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
                // Failures while opening, reading or in FeatureList.add end here; the stream is
                // closed again if it was opened, which has no effect when it was already closed.
                return false;
            }
        }
        return false;
    }

}
