package fr.m2m.resources;

import java.util.Set;

/**
 * Builder of files and contained in file
 * 
 *
 */
public interface IBuilderFramesListEntry {

  void buildFileFromList(Set<Integer> indicesList);
  
  Set<Integer> buildListFromFile(Set<Integer> totalCountList);
}
