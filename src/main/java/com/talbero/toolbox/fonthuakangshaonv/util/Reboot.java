/*
 * Installs an executable named reboot from the app's assets into a fixed files path and runs it
 * with root rights. reboot creates the parent directory if needed, copies the asset only when the
 * target file is absent, then runs chmod and the file itself through shellCommand.su, so the copy
 * must finish before both commands.
 */
package com.talbero.toolbox.fonthuakangshaonv.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Reboot {
    
    public static final String PATH = "/data/data/com.dorvivio.android.font.talbero.huakangshaonv/files/reboot";
    
    public static void reboot(Context context,ShellCommand shellCommand)
    {
        File f1=new File(PATH);
        if (!f1.getParentFile().exists())
        {
            // mkdir creates only the last directory level, so the levels above it must already
            // exist.
            f1.getParentFile().mkdir();
        }
        // An existing file is reused, so a changed asset is never recopied here.
        if (!f1.exists())
        {
            
            copyFile(context, f1);
            
        }
        // Mode 700 gives the owner read, write and execute rights, so the file can run as a
        // program.
        shellCommand.su.runWaitFor("chmod 700 "+PATH);
       shellCommand.su.runWaitFor(PATH);
    }
    private static void copyFile(Context context,File f)
    {
        InputStream fin=null;
        OutputStream fout =null;
        try {
            fin = context.getAssets().open("reboot");
            fout = new FileOutputStream(f);
            //拷贝
            byte[] buffer = new byte[2048];
            int temp = -1;
            // read returns -1 at end of stream; each pass writes exactly temp bytes, at most 2048.
            while ((temp = fin.read(buffer)) != -1) {
                fout.write(buffer, 0, temp);
            }
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial file makes the next reboot call copy the asset again.
            f.delete();
        }
        finally{
            if(fin!=null){
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally{
                    if(fout!=null){
                        try {
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }
}
