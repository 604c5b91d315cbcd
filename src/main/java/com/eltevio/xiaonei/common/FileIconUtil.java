/*
 * Maps a file path to the drawable for its type icon by testing the path's ending against a chain
 * of extensions. The first matching branch wins, and anything unmatched, including null, keeps the
 * unknown-file icon.
 */
package com.eltevio.xiaonei.common;

import androidx.annotation.DrawableRes;

import selnotia.gamecommunity.R;

public class FileIconUtil {
    @DrawableRes
    public static int getFileIconRes(String filePath){
        int resId = R.drawable.ic_file_icon_unknow;
        // Matching uses endsWith, so it is case-sensitive and needs the dot: "a.pdf" gets the PDF
        // icon, while "Report.PDF" gets the unknown icon.
        if(filePath != null){

            if(filePath.endsWith(".doc") || filePath.endsWith(".docx")){
                resId = R.drawable.ic_file_icon_doc;
            }
            else if(filePath.endsWith(".xls") || filePath.endsWith(".xlsx")){
                resId = R.drawable.ic_file_icon_xls;
            }
            else if(filePath.endsWith(".ppt") || filePath.endsWith(".pptx")){
                resId = R.drawable.ic_file_icon_ppt;
            }
            else if(filePath.endsWith(".pdf")){
                resId = R.drawable.ic_file_icon_pdf;
            }
            else if(filePath.endsWith(".txt")){
                resId = R.drawable.ic_file_icon_txt;
            }
            else if(filePath.endsWith(".apk")){
                resId = R.drawable.ic_file_icon_apk;
            }
            else if(filePath.endsWith(".wma")){
                resId = R.drawable.ic_file_icon_wma;
            }
            else if(filePath.endsWith(".rar") || filePath.endsWith(".zip")){
                resId = R.drawable.ic_file_icon_rar;
            }
            else if(filePath.endsWith(".rm") || filePath.endsWith(".rmvb") || filePath.endsWith(".avi")){
                // Several formats share one icon: .rar and .zip use the rar icon, and .rm, .rmvb
                // and .avi use this one, so "movie.avi" resolves to the rmvb drawable.
                resId = R.drawable.ic_file_icon_rmvb;
            }
            else if(filePath.endsWith(".vsd")){
                resId = R.drawable.ic_file_icon_vsd;
            }
            else if(filePath.endsWith(".mp3") || filePath.endsWith(".amr")){
                resId = R.drawable.ic_file_icon_music;
            }
            else if(filePath.endsWith(".bmp") || filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".jpeg")){
                // Only these four image suffixes count; ".gif" or ".webp" fall through to the
                // unknown icon.
                resId = R.drawable.ic_file_icon_photo;
            }
            else if(filePath.endsWith(".mp4")){
                resId = R.drawable.ic_file_icon_mp4;
            }

        }
        return resId;

    }

}
