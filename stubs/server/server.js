// Stand-in for the game's Socket.IO server: relays each "message" to every client as "serverMessage".
// Usage: node server.js PORT (0: any free port; prints the port it got)
const http = require("http");
const { Server } = require("socket.io");

const server = http.createServer();
const io = new Server(server);
io.on("connection", (socket) => {
  socket.on("message", (msg) => io.emit("serverMessage", msg));
});
server.listen(Number(process.argv[2] || 0), "127.0.0.1", () => console.log(server.address().port));
