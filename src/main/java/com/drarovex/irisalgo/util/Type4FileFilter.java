/*
 * Accepts only files of feature type 4 that also pass FileUtil.checkFile; the type test runs
 * first, so other files never reach checkFile.
 */
package com.drarovex.irisalgo.util;

import java.io.File;

final class Type4FileFilter implements FileUtil.FeatureFileFilter
{
    @Override
    final public boolean accept(String folderName, File file)
    {
        if (FileUtil.getFeatureType(file) != 4)
        {
            return false;
        }
        return FileUtil.checkFile(folderName, file);
    }
}
