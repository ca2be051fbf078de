package com.belrorel.dwarflab.net.sftp;

/**
 * Used to change the path when the user goes into a new directory or comes out of a directory
 */
public class PathHandler {
    String currentPath = Globals.currentPath;

    public String updatePath(String newPath){
        // If the 2 paths lead to the root directory it is ok if a extra "/" is added
        // to the end of the path otherwise remove the extra "/" at the end.
        if ( currentPath.substring(currentPath.length() - 1).equals("/") && currentPath.length() != 1){
            currentPath = currentPath.substring(0, currentPath.length() - 1);
        }
        if (newPath.substring(newPath.length() - 1).equals("/")){
            newPath = newPath.substring(0, newPath.length() - 1);
        }
        if (newPath.startsWith("/")){
            newPath = newPath.substring(1);
        }

        if (newPath.equals("..")){
            if (currentPath.lastIndexOf("/") == 0){ // this means that the directory is in the files root directory
                currentPath = "/";
            }else {
                currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
            }

        }else{
            // Handle getting sub-directories
            if (currentPath.length() != 1){
                currentPath = currentPath + "/" + newPath;
            }else{ // Handle if there is just the root directory
                currentPath = currentPath + newPath;
            }
        }
        Globals.currentPath = currentPath;
        return currentPath;
    }

    public String getCurrentPath(){
        return currentPath;
    }

}
