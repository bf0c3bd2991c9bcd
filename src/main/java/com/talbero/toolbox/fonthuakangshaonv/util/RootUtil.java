/*
 * Gets root access by starting a su process and writing one command to its standard input.
 * terminal sends the command and a newline, closes the input, waits for the process to exit and
 * returns its output stream; isRooted and restartPhone both go through it.
 */
package com.talbero.toolbox.fonthuakangshaonv.util;

import cn.wap3.base.util.LogUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RootUtil {
    
    public static boolean isRooted(){
        DataInputStream res;
        try {
            res = RootUtil.terminal("ls /data/");
            // Any output line from listing /data/ counts as rooted; no output or an exception
            // gives false.
            if( res.readLine() != null )
            {
                return true;
            }
        } catch (IOException e) {
            LogUtils.d("font","rootutil -------------isRooted"+e.getMessage());
        } catch (InterruptedException e) {
            LogUtils.d("font","rootutil -------------isRooted"+e.getMessage());
        }
        
        return false;
    }
    public static DataInputStream terminal(String command) throws IOException, InterruptedException{
        Process process = Runtime.getRuntime().exec("su");
        OutputStream os = process.getOutputStream();

        DataOutputStream osw =new DataOutputStream(os);
        InputStream is = process.getInputStream();
        DataInputStream isw = new DataInputStream(is);
        osw.writeBytes(command+"\n");
        osw.flush();
        // Closing the input gives su end of input, so it can exit and waitFor can return.
        osw.close();
        process.waitFor();
        return isw;
    }
    public static void restartPhone()
    {
        try {
            // The returned output is ignored; failures are only logged, never thrown.
            RootUtil.terminal("reboot");
        } catch (IOException e) {
            LogUtils.d("font","rootutil -------------restartphone"+e.getMessage());
        } catch (InterruptedException e) {
            LogUtils.d("font","rootutil -------------restartphone"+e.getMessage());
        }
        
    }
    
}
