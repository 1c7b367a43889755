/*
 * Contract exposing an external and an internal repository path as strings.
 */
package fr.privenex.capture.repository;

public interface IRepositories
{
    String getExternalRepositoryPath();
    String getInternalRepositoryPath();
}
