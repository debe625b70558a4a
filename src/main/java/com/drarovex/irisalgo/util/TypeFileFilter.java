/*
 * Accepts files whose feature type equals the value given to the constructor and that pass
 * FileUtil.checkFile; files of other types return false before checkFile is called.
 */
package com.drarovex.irisalgo.util;

import java.io.File;

final class TypeFileFilter implements FileUtil.FeatureFileFilter
{
    private final int type;

    TypeFileFilter(int t)
    {
        type = t;
    }

    @Override
    final public boolean accept(String folderName, File file)
    {
        if (FileUtil.getFeatureType(file) != type)
        {
            return false;
        }
        return FileUtil.checkFile(folderName, file);
    }

}
