/* Stand-in for the chromeless build (no controls) of the player's script engine, the renderer of
   the page. A stand-in shows no controls either, so the page gets the same player as the stand-in
   ValsaFen.js, which this loads in its place while the page is parsed. */
document.write('<script src="valsafen/ValsaFen.js"><\/script>');
