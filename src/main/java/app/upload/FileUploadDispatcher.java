/*
 * Chooses the upload destination from the message content type and picks the upload method from
 * the file size. Files under 102400 bytes go in one request through SmallFileUploader; larger
 * files go through ChunkedFileUploader. Both receive the same listener and callback, which report
 * the result.
 */
package app.upload;

import cn.jpush.im.android.api.enums.ContentType;

import app.upload.callback.ProgressListener;
import app.upload.callback.UploadCallback;

import java.io.File;

public class FileUploadDispatcher {
	
	/*
	 * 根据消息类型选择上传地址,根据文件大小调用不同上传方式
	 * 返回成功或错误交由UploadCallback注册
	 */
        public void upload(String appKey, String token,
                        ContentType contentType, String filePath,
                        ProgressListener progressListener,
                        UploadCallback resultCallback) throws Exception {

                // 创建一个File对象
                File file = new File(filePath);
                // Images use strings[1], voice uses strings[0], and every other content type falls
                // back to strings[2].
                String groupName;
                switch (contentType) {
                case image:
                    groupName = strings[1];
                    break;
                case voice:
                    groupName = strings[0];
                	break;
                default:
                    groupName = strings[2];
                    break;
                }
                
                // 小于100KB的文件一次上传
                if (file.length() < 102400L) {
                        // 实例化小文件uploader
                        SmallFileUploader smallFile = new SmallFileUploader();
                        // The returned file id is discarded here; success and failure reach the
                        // caller only through resultCallback or a thrown exception.
                        smallFile.upload(appKey, token, groupName, filePath,
                                        progressListener, resultCallback);
                } else {
                        // 实例化断点续传uploader
                        ChunkedFileUploader chunkedFile = new ChunkedFileUploader(
                                        groupName);
                        chunkedFile.upload(appKey, token, file, progressListener,
                                        resultCallback);
                }
        }

	private static final String[] strings;
	static{
		// Three passes, each XORing encoded with five rotating keys: the default branch fills slot
		// 0, step 0 fills slot 1, and step 1 fills slot 2 and leaves the loop.
		String[] temp = new String[3];
		String encoded = "";
		int step = -1;
		int slot = 0;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			// 按5个密钥循环逐字符异或解码,首字符总会被解码
			do {
				int keyIndex = index % 5;
				int key = keyIndex == 0 ? 94 : (keyIndex == 1) ? 122 : (keyIndex == 2) ? 31 : (keyIndex == 3) ? 114 : 64;
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < length);
			String decoded = new String(chars).intern();
			switch (step) {
				default:
					temp[slot] = decoded;
					encoded = "";
					step = 0;
					slot = 1;
					break;
				case 1:
					temp[slot] = decoded;
					break decode;
				case 0:
					temp[slot] = decoded;
					encoded = "";
					step = 1;
					slot = 2;
					break;
			}
		}
		strings = temp;
	}
}
