/*
 * Contract exposing a file's absolute path and its name as two separate strings.
 */
package fr.privenex.capture.repository;

public interface IInfoFile
{
    String getAbsolutePath();
    String getName();
}
