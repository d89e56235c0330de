// Stand-in for a file the app sends to the backend as a multipart part (FileUploader's "file").
package backend;

/**
 * One received file, kept in memory while the stand-in runs.
 */
final class Upload {
    final String fileName;
    final String contentType;
    final byte[] bytes;

    Upload(String fileName, String contentType, byte[] bytes) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
