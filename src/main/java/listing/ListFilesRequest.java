package listing;

import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.framework.comm.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import local.LocalRequest;

/**
 * Lists the files of one folder on the background executor and delivers their absolute paths,
 * ordered by name, in a FilesResult under LIST_FILES. Sub-folders are left out. A path that is not
 * a folder gives a FAIL result with an empty list.
 */
public class ListFilesRequest extends LocalRequest {

    private final String directoryPath;

    public ListFilesRequest(String directoryPath) {
        super(CommEvents.LIST_FILES);
        this.directoryPath = directoryPath;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    @Override
    public Response execute() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(directoryPath).listFiles();
        if (files == null) {
            return new FilesResult(Response.FAIL, this, paths);
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return new FilesResult(Response.OK, this, paths);
    }

    /**
     * The response of a ListFilesRequest, carrying the listed paths.
     */
    public static class FilesResult extends Response<ListFilesRequest> {

        private final ArrayList<String> files;

        public FilesResult(int status, ListFilesRequest request, ArrayList<String> files) {
            super(status, request);
            this.files = files;
        }

        public ArrayList<String> getFiles() {
            return files;
        }
    }
}
