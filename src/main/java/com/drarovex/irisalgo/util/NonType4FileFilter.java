/*
 * Accepts a file only when its feature type is not 4 and FileUtil.checkFile passes; type-4 files
 * never reach checkFile.
 */
package com.drarovex.irisalgo.util;

import java.io.File;

final class NonType4FileFilter implements FileUtil.FeatureFileFilter
{
    @Override
    final public boolean accept(String folderName, File file)
    {
        if (FileUtil.getFeatureType(file) == 4)
        {
            return false;
        }
        else
        {
            return FileUtil.checkFile(folderName, file);
        }
    }
}
